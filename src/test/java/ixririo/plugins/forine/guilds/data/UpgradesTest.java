/*
 * Checks the upgrade levels and the limits they give a guild. Each level steps to its neighbours
 * and is null past either end, and can be looked up by class and number. A limit is a base value
 * plus the level's summary value. The printed table is checked by capturing standard output.
 */
package ixririo.plugins.forine.guilds.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevel;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxCoins;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxMembers;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelPoints;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;

class UpgradesTest {

	@Test
	void levelsStepAndSum() {
		assertSame(UpgradeLevelMaxMembers.L_1, UpgradeLevelMaxMembers.L_0.next());
		assertSame(UpgradeLevelMaxCoins.L_15, UpgradeLevelMaxCoins.L_16.prev());
		// L_8 is the top points level and L_0 is the bottom one, so stepping past either gives
		// null.
		assertNull(UpgradeLevelPoints.L_8.next());
		assertNull(UpgradeLevelPoints.L_0.prev());
		assertSame(UpgradeLevelPoints.L_3, UpgradeLevel.get(UpgradeLevelPoints.class, 3));
		assertEquals(0, UpgradeLevelMaxMembers.L_0.getSummaryValue());
		assertEquals(16, UpgradeLevelMaxMembers.L_5.getSummaryValue());
		// Summary values are running totals of the deltas. The printed table's last row agrees:
		// members delta 5 at level 16, and 10 + 65 = 75.
		assertEquals(65, UpgradeLevelMaxMembers.L_16.getSummaryValue());
		assertEquals(45000, UpgradeLevelMaxCoins.L_16.getSummaryValue());
	}

	@Test
	void limitsFollowTheLevels() {
		Upgrades upgrades = new Upgrades();
		// A new Upgrades starts at the base limits of 10 members, 5000 coins and 1 point, which
		// are also the sums in table row 0.
		assertEquals(10, upgrades.getMaxMembers());
		assertEquals(5000, upgrades.getMaxCoinsPerDay());
		assertEquals(1, upgrades.getGuildPointsPerDay());
		assertEquals(0, upgrades.getLevel());

		upgrades.setMembers(UpgradeLevelMaxMembers.L_2);
		upgrades.setCoins(UpgradeLevelMaxCoins.L_5);
		upgrades.setPoints(UpgradeLevelPoints.L_6);
		// Worked example: 10 + 6 for members L_2, 5000 + 6000 for coins L_5 and 1 + 7 for points
		// L_6.
		assertEquals(16, upgrades.getMaxMembers());
		assertEquals(11000, upgrades.getMaxCoinsPerDay());
		assertEquals(8, upgrades.getGuildPointsPerDay());
		// The overall level here is 2 + 5 + 6, the sum of the three level numbers.
		assertEquals(13, upgrades.getLevel());
	}

	@Test
	void mainPrintsTheTable() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PrintStream out = System.out;
		// The print stream autoflushes, so everything main prints is in the buffer before it is
		// read.
		System.setOut(new PrintStream(bytes, true));
		try {
			Upgrades.main(new String[0]);
		} finally {
			// Restoring in finally keeps later tests printing to the real console even if main
			// throws.
			System.setOut(out);
		}
		// \R matches any line break, so the count does not depend on the platform's line ending.
		String[] lines = bytes.toString().split("\\R");
		// 17 lines means one row for each level from 0 to 16.
		assertEquals(17, lines.length);
		assertEquals("Members: L: 0 delta: 0 sum: 10 | Coins: L: 0 delta: 0 sum: 5000 | Points: L: 0 delta: 0 sum: 1", lines[0]);
		assertEquals("Members: L: 16 delta: 5 sum: 75 | Coins: L: 8 delta: 2000 sum: 17000 | Points: L: 8 delta: 2 sum: 12", lines[16]);
	}

}
