/*
 * Checks the banner data string: a base color as one hexadecimal digit, then for each layer a
 * comma, a color digit, a dash and a lower-case pattern code. It checks both parsing and writing
 * the string back, and that any malformed string gives an empty banner.
 */
package ixririo.plugins.forine.guilds.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.guilds.data.banners.GuildBanner;

class GuildBannerTest {

	@Test
	void parsesAndWritesTheDataString() {
		assertTrue(new GuildBanner("").isEmpty());
		assertEquals("", new GuildBanner("").toDataString());

		GuildBanner base = new GuildBanner("e");
		assertEquals(14, base.getBase());
		assertTrue(base.getPatterns().isEmpty());
		assertEquals("e", base.toDataString());

		// The base is 0, the first layer's color is "f", which is 15, and the second layer's
		// pattern is "cre". Writing it back gives the same string.
		GuildBanner layered = new GuildBanner("0,f-bs,3-cre");
		assertEquals(0, layered.getBase());
		assertEquals(2, layered.getPatterns().size());
		assertEquals(15, layered.getPatterns().get(0).getColor());
		assertEquals("cre", layered.getPatterns().get(1).getPattern());
		assertEquals("0,f-bs,3-cre", layered.toDataString());
	}

	@Test
	void malformedIsEmpty() {
		// Each string fails one rule: a digit beyond hexadecimal, a trailing comma, a layer
		// without a dash, a dash without a pattern, a pattern with no comma, a two-digit base, or
		// an upper-case pattern.
		for (String s : new String[] { "g", "1,", "1,2", "1,2-", "1-bs", "12", "1,2-BS" }) {
			assertTrue(new GuildBanner(s).isEmpty(), s);
		}
	}

}
