/*
 * Checks that both plug-ins enable from the built jar: each writes its config.yml, the game server
 * recreates the dropped guilds table and registers its outgoing channel, and the proxy registers
 * the same channel. A first /guilds and a remove message show that each side handles input.
 */
package forineguilds;

import static forineguilds.Network.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.md_5.bungee.BungeeCord;

/** Both plug-ins enable from the jar. */
class StartTest {

	static Network net;

	@BeforeAll
	static void start() throws Exception {
		net = new Network(null);
	}

	@Test
	void gameServerEnables() throws Exception {
		assertTrue(new File(net.folder, "server/plugins/BukkitGuilds/config.yml").isFile());
		// Network dropped this table just before start, so the plug-in must have created it on
		// enable.
		assertEquals("guilds", Network.query("SHOW TABLES LIKE 'guilds'"));
		assertTrue(Bukkit.getMessenger().isOutgoingChannelRegistered(Bukkit.getPluginManager().getPlugin("BukkitGuilds"), "ForineGuilds"));
		// Ann has no guild, no invite and no permission, so she gets only the disabled button.
		contains(net.run("join Ann", "cmd Ann guilds", "show Ann"), "[show] Ann: Гильдии", "Гильдии недоступны");
	}

	@Test
	void proxyEnables() {
		assertTrue(new File(net.folder, "proxy/plugins/ForineGuilds/config.yml").isFile());
		assertTrue(BungeeCord.getInstance().getChannels().contains("ForineGuilds"));
		contains(net.run("join Bob", "send Bob remove^Bob"), "[proxy] Bob: §cВас выгнали из гильдии.");
	}

}
