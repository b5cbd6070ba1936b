/*
 * Covers the guild bank upgrades, the points shop and the owner's settings on the game server.
 * Players are driven by console lines, and rows are changed directly between steps to set up
 * balances. The tests check both what the menus show and what was written back, including that a
 * purchase is decided by the row as it stands at the click.
 */
package forineguilds;

import static forineguilds.MenusTest.NONE;
import static forineguilds.MenusTest.set;
import static forineguilds.Network.contains;
import static forineguilds.Network.guild;
import static forineguilds.Network.headers;
import static forineguilds.Network.query;
import static forineguilds.Network.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Upgrades, the shop and the settings on the game server. */
class UpgradesShopSettingsTest {

	static Network net;

	@BeforeAll
	static void start() throws Exception {
		net = new Network(null);
	}

	@Test
	void ownerBuysUpgradesFromTheBank() throws Exception {
		guild("Bats", "Bo", NONE, "Bud");
		set("Bats", "coins", "1500");
		// Bud is a plain member; his click on a level 1 upgrade buys nothing, and its clay stays
		// red.
		String out = net.run("join Bo", "join Bud", "cmd Bud guilds", "click Bud 4", "click Bud 1", "show Bud");
		contains(shown(out, "Bud"), "1 STAINED_CLAY:14 §eУровень 1 | §cНе куплено | §7+3 игрока");
		out = net.run("cmd Bo guilds", "click Bo 4", "show Bo");
		// With 1500 in the bank, the 1000-coin level 1 upgrades at slots 1 and 19 can be bought.
		// The one at 37 is short by 1000, so it costs 2500.
		contains(shown(out, "Bo"), "1 STAINED_CLAY:13 §eУровень 1 | §7Можно купить за §a1000 монет", "19 STAINED_CLAY:13 §eУровень 1",
				"37 STAINED_CLAY:4 §eУровень 1 | §7Не хватает §c1000 монет | §7+1 очко", "§7В банке гильдии §f1500 монет");
		// Buying slot 1 leaves 500 and announces the new level to both members. Level 2 at slot 2
		// needs 3000, since it is short by 2500, and slot 37 still needs 2500. Neither is bought.
		out = net.run("click Bo 1", "click Bo 2", "click Bo 37", "show Bo", "show Bud");
		contains(out, "[proxy] Bo: §aУровень вашей гильдии повышен до 1", "[proxy] Bud: §aУровень вашей гильдии повышен до 1");
		// The +3 players of level 1 give 13 players.
		contains(shown(out, "Bo"), "1 STAINED_CLAY:5 §eУровень 1 | §aКуплено", "2 STAINED_CLAY:4 §eУровень 2 | §7Не хватает §c2500 монет",
				"§7Текущий уровень: §f1/16 | §f13 игроков", "§7В банке гильдии §f500 монет");
		contains(shown(out, "Bud"), "1 STAINED_CLAY:5 §eУровень 1 | §aКуплено");
		assertEquals("1/0/0", query("SELECT upgrades FROM guilds WHERE name='Bats'"));
		assertEquals("500", query("SELECT coins FROM guilds WHERE name='Bats'"));

		set("Bats", "coins", "5000");
		// The menu is drawn with 5000 in the bank, but the row is lowered to 1000 before the
		// click. The 3000-coin level 2 is refused, and neither upgrades nor coins change.
		net.run("cmd Bo guilds", "click Bo 4");
		set("Bats", "coins", "1000");
		net.run("click Bo 2");
		assertEquals("1/0/0", query("SELECT upgrades FROM guilds WHERE name='Bats'"));
		assertEquals("1000", query("SELECT coins FROM guilds WHERE name='Bats'"));
	}

	@Test
	void shopSpendsPersonalPoints() throws Exception {
		guild("Cats", "Cy", NONE, "Cub");
		set("Cats", "points", headers("Cy") + "=250 " + headers("Cub") + "=10 ");
		// The shop opens with Cub at 10 points. The row is raised to 20 before his click, and the
		// 7-point lucky chest is bought, which leaves 13.
		String out = net.run("join Cy", "join Cub", "cmd Cub guilds", "click Cub 6");
		set("Cats", "points", headers("Cy") + "=250 " + headers("Cub") + "=20 ");
		out = net.run("click Cub 10", "show Cub");
		contains(out, "[server] Cub: §a+1 Сундук удачи, всего 1", "§7У вас §f13 очков");
		set("Cats", "points", headers("Cy") + "=250 " + headers("Cub") + "=5 ");
		// At 5 points, the 7-point bottle of experience is not bought. Slot 14 is unavailable to a
		// member.
		out = net.run("click Cub 11", "click Cub 14", "show Cub");
		assertFalse(out.contains("опыта, всего"), out);
		contains(shown(out, "Cub"), "11 EXP_BOTTLE:0 §e2500 опыта | §cНе хватает 2 очков", "14 INK_SACK:8 §cНедоступно", "§7У вас §f5 очков");
		// Cy starts at 250 and buys every item from 11 to 16, ending at 4.
		out = net.run("cmd Cy guilds", "click Cy 6", "click Cy 11", "click Cy 12", "click Cy 13", "click Cy 14", "click Cy 15", "click Cy 16", "show Cy");
		contains(out, "[server] Cy: §a+2500 опыта, всего 2500", "[server] Cy: §a+1000 монет (COINS), всего 1000",
				"[server] Cy: §a+1000 монет (GOLD), всего 1000", "[server] Cy: §a+1 бустер TYPE_2_2, всего 1");
		contains(shown(out, "Cy"), "14 INK_SACK:8 §eУже куплено | §7Изменить MOTD", "15 INK_SACK:8 §eУже куплено | §7Изменить тег",
				"16 BANNER:0 §eУже куплено | §7Настроить флаг", "10 ENDER_CHEST:0 §e1 Сундук удачи | §cНе хватает 3 очков", "§7У вас §f4 очка");
		// CONCAT is NULL if any part is NULL, so "||" shows that buying left motd, tag and banner
		// as empty strings and not as NULL.
		assertEquals("||", query("SELECT CONCAT(motd, '|', tag, '|', banner) FROM guilds WHERE name='Cats'"));
	}

	@Test
	void settingsChangeMotdTagBannerAndDelete() throws Exception {
		guild("Dogs", "Dan", NONE, "Dot");
		// The row's motd, tag and banner are still unset, so the settings show all three as not
		// bought.
		String out = net.run("join Dan", "cmd Dan guilds", "click Dan 8", "click Dan 12", "show Dan");
		contains(shown(out, "Dan"), "10 NETHER_STAR:0 §eПередать полномочия", "11 MAGMA_CREAM:0 §eНазначение управляющих",
				"12 INK_SACK:8 §cMOTD не куплено", "14 INK_SACK:8 §cТег не куплен", "15 INK_SACK:8 §cФлаг гильдии не куплен");
		set("Dogs", "motd", "");
		set("Dogs", "tag", "");
		set("Dogs", "banner", "");
		// "&a" is shown as "§a". The sixth line is refused, since five is the limit, and save
		// stores the lines joined by "/;/". The later "x" followed by cancel leaves the saved MOTD
		// unchanged.
		out = net.run("cmd Dan guilds", "click Dan 8", "click Dan 12", "chat Dan &aOne", "chat Dan 2", "chat Dan 3", "chat Dan 4", "chat Dan 5",
				"chat Dan 6", "chat Dan save", "click Dan 12", "chat Dan x", "chat Dan cancel", "show Dan");
		contains(out, "§cВы ввели уже все 5 строк");
		contains(shown(out, "Dan"), "12 SIGN:0 §eИзменить MOTD | §7Текущий MOTD: | §aOne | 2 | 3 | 4 | 5");
		assertEquals("§aOne/;/2/;/3/;/4/;/5", query("SELECT motd FROM guilds WHERE name='Dogs'"));
		// "clear" in the MOTD prompt stores an empty MOTD.
		net.run("click Dan 12", "chat Dan clear");
		assertEquals("", query("SELECT motd FROM guilds WHERE name='Dogs'"));

		// An 11-character tag is refused because the limit is 10. "DG" is accepted and shown as
		// "§7[DG]".
		out = net.run("click Dan 14", "chat Dan ElevenChars", "chat Dan DG", "click Dan 14", "chat Dan cancel", "show Dan");
		contains(out, "§aТег слишком длинный (больше 10 символов)");
		contains(shown(out, "Dan"), "14 NAME_TAG:0 §eИзменить тег | §7Текущий тег: §7[DG]");
		net.run("click Dan 14", "chat Dan clear");
		assertEquals("", query("SELECT tag FROM guilds WHERE name='Dogs'"));

		// The clicks from 15 build a banner that slot 4 then saves as "e,0-cr", a red base with a
		// white cross.
		out = net.run("click Dan 15", "click Dan 33", "click Dan 23", "click Dan 11", "show Dan", "click Dan 4", "show Dan");
		contains(out, "4 BANNER:0 §eУстановить этот баннер {banner RED, WHITE cr}",
				"15 BANNER:0 §eИзменить флаг | §7Вы можете установить флаг заново {banner RED, WHITE cr}");
		assertEquals("e,0-cr", query("SELECT banner FROM guilds WHERE name='Dogs'"));

		// Dot has the guild menu open while Dan deletes the guild. Dot's click afterwards must
		// print no exception.
		out = net.run("join Dot", "cmd Dot guilds", "click Dan 16", "click Dan 11", "click Dan 16", "click Dan 15", "show Dan", "click Dot 2");
		contains(out, "[server] Dan: §6Гильдия Dogs §6удалена.", "[show] Dan: nothing open");
		assertFalse(out.contains("Exception"), out);
		assertNull(query("SELECT name FROM guilds WHERE name='Dogs'"));
	}

}
