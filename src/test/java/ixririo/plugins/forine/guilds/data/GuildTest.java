/*
 * Checks Guild's role questions, its per-player points and coins, and the daily sum on an
 * in-memory guild built by the helper. The owner, the manager and the member each hold a single
 * role, so each check can tell the three apart.
 */
package ixririo.plugins.forine.guilds.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class GuildTest {

	private final GPlayerHeader owner = new GPlayerHeader(UUID.randomUUID(), "Owner");
	private final GPlayerHeader manager = new GPlayerHeader(UUID.randomUUID(), "Manager");
	private final GPlayerHeader member = new GPlayerHeader(UUID.randomUUID(), "Member");

	private Guild guild() {
		Guild guild = new Guild();
		guild.setOwner(owner);
		guild.setManagers(new ArrayList<>(Arrays.asList(manager)));
		guild.setMembers(new ArrayList<>(Arrays.asList(member)));
		guild.setCoinsPerDay(new HashMap<>());
		guild.setPoints(new HashMap<>());
		return guild;
	}

	@Test
	void membership() {
		Guild guild = guild();
		assertTrue(guild.isOwner(owner.getId()));
		assertFalse(guild.isOwner(manager.getId()));
		assertTrue(guild.isManager(manager.getId()));
		assertFalse(guild.isManager(member.getId()));
		assertTrue(guild.isMember(member.getId()));
		assertFalse(guild.isMember(owner.getId()));
		// all lists the owner, then the managers, then the members.
		assertEquals(Arrays.asList(owner, manager, member), guild.all());
		// The name is ignored by equals, so a header with the same id matches even with a null
		// name.
		assertEquals(manager, new GPlayerHeader(manager.getId(), null));
	}

	@Test
	void pointsAndCoinsPerPlayer() {
		Guild guild = guild();
		// The key is a new header with the member's id, and it is found by id through the equality
		// of GPlayerHeader.
		guild.getPoints().put(new GPlayerHeader(member.getId(), "Member"), 30);
		guild.getCoinsPerDay().put(owner, 100);
		guild.getCoinsPerDay().put(member, 250);

		assertEquals(30, guild.getPointsOf(member.getId()));
		assertEquals(0, guild.getPointsOf(owner.getId()));
		guild.setPointsOf(member.getId(), 23);
		// The owner had no points entry before this call, and his points still read 0 after it.
		guild.setPointsOf(owner.getId(), 5);
		assertEquals(23, guild.getPointsOf(member.getId()));
		assertEquals(0, guild.getPointsOf(owner.getId()));

		assertEquals(250, guild.getCoinsOf(member.getId()));
		assertEquals(0, guild.getCoinsOf(manager.getId()));
		// The day's sum adds every entry: 100 + 250.
		assertEquals(350, guild.getSumPerDay());
	}

}
