/*
 * Checks the proxy plug-in's three jobs: the daily recalculation, plugin messages sent up from the
 * game server, and the guild MOTD sent at login. Rows are written directly to the database, and
 * the recalculation is started by a reflective static call. The printed [proxy] lines and the
 * guild rows are then checked.
 */
package forineguilds;

import static forineguilds.MenusTest.NONE;
import static forineguilds.MenusTest.set;
import static forineguilds.Network.contains;
import static forineguilds.Network.guild;
import static forineguilds.Network.headers;
import static forineguilds.Network.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PluginMessageEvent;

/** The daily recalculation, messages from the servers and the MOTD at login on the proxy. */
class ProxyTest {

	static Network net;

	@BeforeAll
	static void start() throws Exception {
		net = new Network(null);
	}

	@Test
	void dailyRecalculation() throws Exception {
		// The third field of upgrades, level 1, is set together with today's coins for Yan and 5
		// points for Yus.
		guild("Yaks", "Yan", new String[] { "Yus" }, "Yev");
		set("Yaks", "upgrades", "0/0/1");
		set("Yaks", "coinsPerDay", headers("Yan") + "=70 ");
		set("Yaks", "points", headers("Yus") + "=5 ");
		contains(net.run("join Yan", "cmd Yan guilds", "show Yan"), "§7Золота за день: §f70/5000");
		// recalculateGuilds is called as a static method, with a null target, on the proxy
		// plug-in's runtime class.
		BungeeCord.getInstance().getPluginManager().getPlugin("ForineGuilds").getClass().getMethod("recalculateGuilds").invoke(null);
		net.console.settle();
		// The menu Yan still has open now shows zero coins earned and 0 of 5000 for the day.
		contains(net.run("show Yan"), "§7Заработал золота: §f0", "§7Золота за день: §f0/5000");
		assertEquals("", query("SELECT coinsPerDay FROM guilds WHERE name='Yaks'"));
		// Today's coins are cleared, and each of the three players gains 2 points: Yus goes from 5
		// to 7, Yan and Yev from 0 to 2.
		contains(query("SELECT points FROM guilds WHERE name='Yaks'"), headers("Yan") + "=2 ", headers("Yus") + "=7 ", headers("Yev") + "=2 ");
	}

	@Test
	void messagesFromServersReachPlayers() throws Exception {
		guild("Zebras", "Zed", new String[] { "Zoe" }, "Zak");
		// Each send line is a message with a command before "^" and its arguments split by "/".
		// invite and remove go to Out. level goes to the listed players; Ghost is not online and
		// gets nothing. new tells Zed and Zoe that Zak joined, and chat goes to every online
		// member of Zebras.
		String out = net.run("join Zed", "join Zoe", "join Zak", "join Out", "send Zed invite^Out/Zebras", "send Zed remove^Out",
				"send Zed level^3/Zed/Ghost/Zoe", "send Zed new^Zak/Zed/Zoe", "send Zak chat^Zebras/Zak/hi all");
		contains(out, "[proxy] Out: §aВас пригласили в гильдию Zebras§r§a.", "[proxy] Out: §aВведите /guilds, чтобы открыть меню гильдий",
				"[proxy] Out: §cВас выгнали из гильдии.", "[proxy] Zed: §aУровень вашей гильдии повышен до 3",
				"[proxy] Zoe: §aУровень вашей гильдии повышен до 3", "[proxy] Zed: §aК вашей гильдии присоединяется §fZak",
				"[proxy] Zoe: §aК вашей гильдии присоединяется §fZak", "[proxy] Zed: §2Zebras §aZak §fhi all",
				"[proxy] Zoe: §2Zebras §aZak §fhi all", "[proxy] Zak: §2Zebras §aZak §fhi all");
		// Out is not in Zebras, so the guild chat never reaches him.
		assertFalse(out.contains("Out: §2Zebras"), out);

		ProxiedPlayer zed = BungeeCord.getInstance().getPlayer("Zed");
		// The first message on the plug-in's channel comes from the player's side, and the second
		// comes from the server but on another channel. Neither one prints anything.
		BungeeCord.getInstance().getPluginManager().callEvent(new PluginMessageEvent(zed, zed.getServer(), "ForineGuilds", "remove^Zed".getBytes()));
		BungeeCord.getInstance().getPluginManager().callEvent(new PluginMessageEvent(zed.getServer(), zed, "Other", "remove^Zed".getBytes()));
		assertEquals("", net.run());
	}

	@Test
	void motdOnLogin() throws Exception {
		// "/;/" separates the MOTD lines, so Ape gets two lines. Bil's guild has no MOTD and Lone
		// has no guild, and neither gets a proxy line.
		guild("Apes", "Abu", NONE, "Ape");
		set("Apes", "motd", "§aWelcome/;/Line 2");
		guild("Bare", "Bil", NONE);
		String out = net.run("join Ape", "join Bil", "join Lone");
		contains(out, "[proxy] Ape: §aWelcome\n[proxy] Ape: Line 2");
		assertFalse(out.contains("[proxy] Bil") || out.contains("[proxy] Lone"), out);
	}

}
