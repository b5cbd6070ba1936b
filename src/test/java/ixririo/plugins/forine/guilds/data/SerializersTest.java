/*
 * Round-trips guild data through each serializer and checks that what comes back matches what went
 * in. Player headers go through single, list and map-to-count serializers. String arrays, upgrades
 * and banners follow, including empty and null input. Where a serializer changes its input, such
 * as a list with duplicates, the test pins down the changed result rather than the input.
 */
package ixririo.plugins.forine.guilds.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.guilds.data.banners.GuildBanner;
import ixririo.plugins.forine.guilds.data.serializers.GuildBannerSerializer;
import ixririo.plugins.forine.guilds.data.serializers.PlayerHeaderIntMapSerializer;
import ixririo.plugins.forine.guilds.data.serializers.PlayerHeaderListSerializer;
import ixririo.plugins.forine.guilds.data.serializers.PlayerHeaderSerializer;
import ixririo.plugins.forine.guilds.data.serializers.StringArraySerializer;
import ixririo.plugins.forine.guilds.data.serializers.UpgradesSerializer;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxCoins;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxMembers;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelPoints;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;

class SerializersTest {

	/**
	 * Each test gets new random ids, because JUnit builds a fresh instance per test method. The
	 * name mixes an underscore and a digit so that such characters must survive the text form.
	 */
	private final GPlayerHeader a = new GPlayerHeader(UUID.randomUUID(), "Alex");
	private final GPlayerHeader b = new GPlayerHeader(UUID.randomUUID(), "Bob_2");

	@Test
	void playerHeaders() {
		GPlayerHeader back = PlayerHeaderSerializer.INSTANCE.stringToData(PlayerHeaderSerializer.INSTANCE.dataToString(a));
		assertEquals(a.getId(), back.getId());
		assertEquals("Alex", back.getName());

		PlayerHeaderListSerializer list = new PlayerHeaderListSerializer();
		// A list of a, b, a comes back as a, b, so duplicates are dropped and the first-seen order
		// is kept.
		assertEquals(Arrays.asList(a, b), list.stringToData(list.dataToString(Arrays.asList(a, b, a))));
		// An empty list must come back as an empty list rather than null.
		assertEquals(0, list.stringToData(list.dataToString(Arrays.asList())).size());

		PlayerHeaderIntMapSerializer map = new PlayerHeaderIntMapSerializer();
		Map<GPlayerHeader, Integer> values = new HashMap<>();
		values.put(a, 5);
		values.put(b, 0);
		assertEquals(values, map.stringToData(map.dataToString(values)));
		// An empty column text reads as an empty map, not as an error or null.
		assertEquals(0, map.stringToData("").size());
	}

	@Test
	void stringArrays() {
		StringArraySerializer serializer = new StringArraySerializer();
		// These lines hold a colour sign, apostrophes and a slash, so quoting or separator
		// characters inside an element must not split or corrupt it.
		String[] lines = { "§aWelcome", "it's 'quoted'", "a/b" };
		assertArrayEquals(lines, serializer.stringToData(serializer.dataToString(lines)));
		assertArrayEquals(new String[] { "one" }, serializer.stringToData(serializer.dataToString(new String[] { "one" })));
		// An empty array stays an empty array; only null input (next line) gives null.
		assertArrayEquals(new String[0], serializer.stringToData(serializer.dataToString(new String[0])));
		assertNull(serializer.stringToData(null));
	}

	@Test
	void upgradesAndBanners() {
		Upgrades upgrades = new Upgrades();
		upgrades.setMembers(UpgradeLevelMaxMembers.L_16);
		upgrades.setCoins(UpgradeLevelMaxCoins.L_2);
		upgrades.setPoints(UpgradeLevelPoints.L_8);
		UpgradesSerializer serializer = new UpgradesSerializer();
		// The text form is the members, coins and points level numbers joined by slashes, in that
		// order, and it parses back to an equal object.
		assertEquals("16/2/8", serializer.dataToString(upgrades));
		assertEquals(upgrades, serializer.stringToData("16/2/8"));

		GuildBannerSerializer banners = new GuildBannerSerializer();
		// stringToData returns a plain object here, hence the cast; the banner's data string must
		// survive the round trip unchanged.
		assertEquals("b,1-mr", ((GuildBanner) banners.stringToData(banners.dataToString(new GuildBanner("b,1-mr")))).toDataString());
		assertNull(banners.dataToString(null));
		assertNull(banners.stringToData(null));
	}

}
