/*
 * Calls the game-server plug-in's public API through reflection and fires the banner-helmet event,
 * the way another plug-in on the same server would. One Network is started for the whole class, so
 * both tests share the server and database, and each test makes its own guild. Each result is
 * checked twice: in what the call returns or does to the event, and in the row left in the guilds
 * table.
 */
package forineguilds;

import static forineguilds.MenusTest.NONE;
import static forineguilds.MenusTest.set;
import static forineguilds.Network.guild;
import static forineguilds.Network.headers;
import static forineguilds.Network.query;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ixririo.plugins.forine.gadgets.bukkit.events.ForineHelmetSetEvent;
import ixririo.plugins.forine.gadgets.bukkit.modules.armory.banners.BannerType;

/** The API and the guild-banner helmet, as another plug-in on the game server uses them. */
class ApiTest {

	static Network net;

	@BeforeAll
	static void start() throws Exception {
		// Starting the Network drops the tables, so the class begins with no guilds; Fin and Nob
		// stay online for every test in it.
		net = new Network(null);
		net.run("join Fin", "join Nob");
	}

	@Test
	void guildCoinsAndTag() throws Exception {
		guild("Foxes", "Fin", NONE);
		set("Foxes", "coinsPerDay", headers("Fin") + "=4000 ");
		set("Foxes", "tag", "§7[FX]");
		Plugin plugin = Bukkit.getPluginManager().getPlugin("BukkitGuilds");
		List<String> results = new ArrayList<>();
		BiConsumer<Object, Integer> callback = (result, value) -> results.add(result + " " + value);
		// Fin's guild already has 4000 earned today, and 5000 is the daily limit. So the first 700
		// fits whole (4700), the second 700 is cut to 300 (5000), and the 5 gives 0. Nob has no
		// guild, so his call reports NO_GUILD 0.
		for (Object[] call : new Object[][] { { "Fin", 700 }, { "Fin", 700 }, { "Fin", 5 }, { "Nob", 5 } }) {
			// The method is found on the plug-in's runtime class by name and parameter types
			// (Player, int, BiConsumer), so a change to that signature makes getMethod throw here.
			plugin.getClass().getMethod("addGuildCoins", Player.class, int.class, BiConsumer.class)
					.invoke(plugin, Bukkit.getPlayer((String) call[0]), call[1], callback);
		}
		assertEquals(Arrays.asList("SUCCESS 700", "SUCCESS 300", "SUCCESS 0", "NO_GUILD 0"), results);
		// The bank got only what was granted, 700 + 300 + 0, and Fin's daily total was raised to
		// exactly the limit.
		assertEquals("1000", query("SELECT coins FROM guilds WHERE name='Foxes'"));
		assertEquals(headers("Fin") + "=5000 ", query("SELECT coinsPerDay FROM guilds WHERE name='Foxes'"));

		Consumer<String> tags = tag -> results.add(String.valueOf(tag));
		for (String player : new String[] { "Fin", "Nob" }) {
			plugin.getClass().getMethod("getGuildTag", Player.class, Consumer.class).invoke(plugin, Bukkit.getPlayer(player), tags);
		}
		// The first four entries are the coin results. Nob's tag comes back as null, which
		// String.valueOf turns into "null".
		assertEquals(Arrays.asList("§7[FX]", "null"), results.subList(4, 6));
	}

	@Test
	void guildBannerAsHelmet() throws Exception {
		guild("Hens", "Nob", NONE);
		set("Hens", "banner", "e,0-cr");
		// The event starts with no item; the plug-in fills it from the guild's banner string
		// "e,0-cr", which comes out as a red base with a white cross.
		ForineHelmetSetEvent event = new ForineHelmetSetEvent(Bukkit.getPlayer("Nob"), BannerType.BANNER_41, null);
		Bukkit.getPluginManager().callEvent(event);
		BannerMeta meta = (BannerMeta) event.getItem().getItemMeta();
		assertEquals("§eФлаг гильдии Hens", meta.getDisplayName());
		assertEquals(DyeColor.RED, meta.getBaseColor());
		assertEquals(DyeColor.WHITE, meta.getPattern(0).getColor());
		assertEquals(PatternType.CROSS, meta.getPattern(0).getPattern());

		set("Hens", "banner", "");
		// After the banner is set to an empty string, the plug-in leaves the item null, so no
		// helmet is set.
		ForineHelmetSetEvent unset = new ForineHelmetSetEvent(Bukkit.getPlayer("Nob"), BannerType.BANNER_41, null);
		Bukkit.getPluginManager().callEvent(unset);
		assertNull(unset.getItem());
	}

}
