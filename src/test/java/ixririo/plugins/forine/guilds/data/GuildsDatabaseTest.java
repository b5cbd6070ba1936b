/*
 * Round-trips guilds through GuildsDatabase on a MariaDB connection. The table is emptied before
 * each test, and each guild is saved as soon as the helper builds it. The tests cover every
 * column, not-bought against cleared values, the lookups by member or invite, saving over an
 * existing row, and deletion.
 */
package ixririo.plugins.forine.guilds.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.guilds.data.banners.GuildBanner;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxCoins;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxMembers;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelPoints;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

/** Needs MariaDB with the database and user of the README. */
class GuildsDatabaseTest {

	private static SQLConnection connection;

	/**
	 * Fresh random ids for each test, so one test's players never match another's.
	 */
	private final GPlayerHeader owner = new GPlayerHeader(UUID.randomUUID(), "Owner");
	private final GPlayerHeader member = new GPlayerHeader(UUID.randomUUID(), "Member");
	private final GPlayerHeader invited = new GPlayerHeader(UUID.randomUUID(), "Invited");

	@BeforeAll
	static void connect() {
		connection = SQLConnectionAPI.getConnection(null);
		GuildsDatabase.connect(connection);
	}

	@BeforeEach
	void clear() throws SQLException {
		connection.execute("DELETE FROM `guilds`");
	}

	/**
	 * The member and the invited player are the same in every guild this helper makes, which the
	 * lookups below rely on.
	 */
	private Guild guild(String name) {
		Guild guild = new Guild();
		guild.setName(name);
		guild.setOwner(owner);
		guild.setManagers(new ArrayList<>());
		guild.setMembers(new ArrayList<>(Arrays.asList(member)));
		guild.setOutcomingRequests(new ArrayList<>(Arrays.asList(invited)));
		guild.setUpgrades(new Upgrades());
		guild.setCoinsPerDay(new HashMap<>());
		guild.setPoints(new HashMap<>());
		GuildsDatabase.saveGuildSync(guild);
		return guild;
	}

	@Test
	void savesAndLoadsEveryColumn() {
		// The Cyrillic name, and the quote and backslash in the MOTD, must come back unchanged.
		Guild guild = guild("Фениксы");
		guild.setManagers(new ArrayList<>(Arrays.asList(new GPlayerHeader(UUID.randomUUID(), "Boss"))));
		guild.getUpgrades().setMembers(UpgradeLevelMaxMembers.L_3);
		guild.getUpgrades().setCoins(UpgradeLevelMaxCoins.L_2);
		guild.getUpgrades().setPoints(UpgradeLevelPoints.L_1);
		guild.setMotd(new String[] { "§ait's \"ours\"", "back\\slash" });
		guild.setTag("§7[FX]");
		guild.setBanner(new GuildBanner("e,0-bs"));
		guild.setCoins(1234);
		guild.getCoinsPerDay().put(owner, 50);
		guild.getPoints().put(member, 7);
		GuildsDatabase.saveGuildSync(guild);

		Guild loaded = GuildsDatabase.loadGuildSync("Фениксы");
		assertEquals("Фениксы", loaded.getName());
		// The owner is equal by id alone, so the name is checked on the next line.
		assertEquals(owner, loaded.getOwner());
		assertEquals("Owner", loaded.getOwner().getName());
		assertEquals(guild.getManagers(), loaded.getManagers());
		assertEquals(guild.getMembers(), loaded.getMembers());
		assertEquals(guild.getOutcomingRequests(), loaded.getOutcomingRequests());
		assertEquals(guild.getUpgrades(), loaded.getUpgrades());
		assertArrayEquals(guild.getMotd(), loaded.getMotd());
		assertEquals("§7[FX]", loaded.getTag());
		assertEquals("e,0-bs", loaded.getBanner().toDataString());
		assertEquals(1234, loaded.getCoins());
		assertEquals(guild.getCoinsPerDay(), loaded.getCoinsPerDay());
		assertEquals(guild.getPoints(), loaded.getPoints());
	}

	@Test
	void notBoughtIsNullAndClearedIsEmpty() {
		guild("Bare");
		Guild bare = GuildsDatabase.loadGuildSync("Bare");
		// The helper never sets motd, tag or banner, and they load as null, meaning not bought.
		assertNull(bare.getMotd());
		assertNull(bare.getTag());
		assertNull(bare.getBanner());

		// Empty values are saved and load as empty, not as null.
		bare.setMotd(new String[0]);
		bare.setTag("");
		bare.setBanner(new GuildBanner(""));
		GuildsDatabase.saveGuildSync(bare);
		Guild bought = GuildsDatabase.loadGuildSync("Bare");
		assertArrayEquals(new String[0], bought.getMotd());
		assertEquals("", bought.getTag());
		assertEquals(true, bought.getBanner().isEmpty());
		assertNull(GuildsDatabase.loadGuildSync("Nobody"));
	}

	@Test
	void findsGuildsAndInvites() {
		Guild first = guild("First");
		guild("Second");
		assertEquals(2, GuildsDatabase.getAllSync().size());

		// The lookup without a flag ignores invites. With true, the guild that invited the player
		// is found.
		assertEquals("First", GuildsDatabase.getGuildOf(member.getId()).getName());
		assertNull(GuildsDatabase.getGuildOf(invited.getId()));
		assertEquals("First", GuildsDatabase.getGuildOf(invited.getId(), true).getName());

		// Invites match on the id or on the name. The invited id with another name finds both
		// guilds, and so does a new id with the name "Invited". The member's id and name find
		// none.
		assertEquals(2, GuildsDatabase.getInvitesOf(invited.getId(), "Someone").size());
		assertEquals(2, GuildsDatabase.getInvitesOf(UUID.randomUUID(), "Invited").size());
		assertEquals(0, GuildsDatabase.getInvitesOf(member.getId(), "Member").size());

		first.setCoins(99);
		first.getMembers().clear();
		GuildsDatabase.saveGuildSync(first);
		assertEquals(99, GuildsDatabase.loadGuildSync("First").getCoins());
		// This overload searches only the given list; First's members were cleared, so nothing is
		// found.
		assertSame(null, GuildsDatabase.getGuildOf(member.getId(), false, Arrays.asList(GuildsDatabase.loadGuildSync("First"))));

		GuildsDatabase.deleteGuild("Second");
		assertEquals(1, GuildsDatabase.getAllSync().size());
		assertNull(GuildsDatabase.loadGuildSync("Second"));
	}

}
