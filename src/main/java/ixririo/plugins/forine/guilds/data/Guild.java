/*
 * Holds one row of the "guilds" table, with annotations mapping each field to a column and
 * serializers converting the complex fields to and from text. load copies the plain columns itself
 * and hands the rest to SQLBoilerplate. The lookup helpers find players by comparing UUIDs against
 * header ids, scanning lists and map keys one by one because headers, not ids, are the keys.
 * Lombok generates the accessors, while toString is kept short.
 */
package ixririo.plugins.forine.guilds.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import lombok.Data;

import ixririo.commons.sql.SQLBoilerplate;
import ixririo.commons.sql.annotations.DataField;
import ixririo.commons.sql.annotations.DataTable;
import ixririo.plugins.forine.guilds.data.banners.GuildBanner;
import ixririo.plugins.forine.guilds.data.serializers.GuildBannerSerializer;
import ixririo.plugins.forine.guilds.data.serializers.PlayerHeaderIntMapSerializer;
import ixririo.plugins.forine.guilds.data.serializers.PlayerHeaderListSerializer;
import ixririo.plugins.forine.guilds.data.serializers.PlayerHeaderSerializer;
import ixririo.plugins.forine.guilds.data.serializers.StringArraySerializer;
import ixririo.plugins.forine.guilds.data.serializers.UpgradesSerializer;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;

@Data
@DataTable(name = "guilds")
public class Guild {

	private static final Random R = new Random();

	/**
	 * Primary key, flagged to be left out of updates.
	 */
	@DataField(sqlType = "VARCHAR(12) PRIMARY KEY", excludeFromUpdate = true)
	protected String name;

	@DataField(sqlType = "VARCHAR(60)", serializer = PlayerHeaderSerializer.class)
	protected GPlayerHeader owner;

	@DataField(sqlType = "TEXT", serializer = PlayerHeaderListSerializer.class)
	protected List<GPlayerHeader> managers;

	@DataField(sqlType = "TEXT", serializer = PlayerHeaderListSerializer.class)
	protected List<GPlayerHeader> members;

	@DataField(sqlType = "TEXT", serializer = PlayerHeaderListSerializer.class)
	protected List<GPlayerHeader> outcomingRequests;

	@DataField(sqlType = "VARCHAR(9)", serializer = UpgradesSerializer.class)
	protected Upgrades upgrades;

	@DataField(sqlType = "TEXT", serializer = StringArraySerializer.class)
	protected String[] motd;

	@DataField(sqlType = "VARCHAR(30)")
	protected String tag;

	@DataField(sqlType = "TEXT", serializer = GuildBannerSerializer.class)
	protected GuildBanner banner;

	@DataField(sqlType = "INT")
	protected int coins;

	@DataField(sqlType = "TEXT", serializer = PlayerHeaderIntMapSerializer.class)
	protected Map<GPlayerHeader, Integer> coinsPerDay;

	@DataField(sqlType = "TEXT", serializer = PlayerHeaderIntMapSerializer.class)
	protected Map<GPlayerHeader, Integer> points;

	/**
	 * The set must already sit on a row; only name, tag and coins are read here by column label.
	 */
	public void load(ResultSet set) throws SQLException {
		name = set.getString("name");

		tag = set.getString("tag");

		coins = set.getInt("coins");

		SQLBoilerplate.deserializeComplexFields(this, set);
	}

	public boolean isManager(UUID id) {
		for (GPlayerHeader manager : managers) {
			if (manager.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	public boolean isMember(UUID id) {
		for (GPlayerHeader member : members) {
			if (member.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	public boolean isOwner(UUID id) {
		// Requires owner to be loaded; a null owner throws here.
		return owner.getId().equals(id);
	}

	/**
	 * Falls back to 0 when no header has this id, so a missing player reads as zero points.
	 */
	public int getPointsOf(UUID id) {
		for (GPlayerHeader header : points.keySet()) {
			if (header.getId().equals(id)) {
				return points.get(header);
			}
		}

		return 0;
	}

	public int getCoinsOf(UUID id) {
		for (GPlayerHeader header : coinsPerDay.keySet()) {
			if (header.getId().equals(id)) {
				return coinsPerDay.get(header);
			}
		}

		return 0;
	}

	/**
	 * Only overwrites an existing entry; an id with no header in the map is silently ignored, not
	 * added.
	 */
	public void setPointsOf(UUID id, int points) {
		for (GPlayerHeader header : this.points.keySet()) {
			if (header.getId().equals(id)) {
				this.points.put(header, points);
				break;
			}
		}
	}

	/**
	 * For example {A:5, B:3} gives 8 and an empty map gives 0; the int sum wraps on overflow.
	 */
	public int getSumPerDay() {
		int sum = 0;

		for (int perDay : coinsPerDay.values()) {
			sum += perDay;
		}

		return sum;
	}

	/**
	 * Order is owner, then managers, then members; a fresh list, so adding to it leaves the
	 * guild's lists unchanged.
	 */
	public List<GPlayerHeader> all() {
		List<GPlayerHeader> all = new ArrayList<>();

		all.add(owner);
		all.addAll(managers);
		all.addAll(members);

		return all;
	}

	@Override
	public String toString() {
		// Replaces Lombok's all-fields string with the name alone.
		return "Guild{" + name + "}";
	}

}
