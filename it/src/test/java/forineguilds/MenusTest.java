/*
 * Drives the guild menus and chat prompts on the game server by joining players, running /guilds,
 * clicking slot numbers and typing chat lines, then checks the printed output and the guild rows.
 * The rows are written straight into the database with Network.guild and set, underneath the
 * plug-in. One Network serves all tests, so each test uses its own guild and player names. The
 * last test sends a redraw notice through NotifyAPI and checks that open menus are redrawn or
 * closed.
 */
package forineguilds;

import static forineguilds.Network.contains;
import static forineguilds.Network.guild;
import static forineguilds.Network.headers;
import static forineguilds.Network.query;
import static forineguilds.Network.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.bukkit.Bukkit;
import org.bukkit.event.player.PlayerQuitEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ixririo.apps.forine.notifyserver.api.NotifyAPI;
import ixririo.plugins.forine.settings.data.SettingsDatabase;

/** The guild menus and chat prompts on the game server, and redraw notices. */
class MenusTest {

	/**
	 * An empty array used as the managers argument; headers(NONE) is "", so the guild row stores
	 * no managers.
	 */
	static final String[] NONE = {};
	static Network net;

	@BeforeAll
	static void start() throws Exception {
		net = new Network(null);
	}

	/**
	 * Makes numbered names from a prefix, e.g. many("f", 9) gives f0 to f8. Tests use it to fill a
	 * guild up to its member limit.
	 */
	static String[] many(String prefix, int count) {
		String[] names = new String[count];
		for (int i = 0; i < count; i++) {
			names[i] = prefix + i;
		}
		return names;
	}

	static void set(String guild, String column, String value) throws Exception {
		// Writes one column of a guild row directly in the database. The plug-in only sees the
		// change when it next reads the row, as a later menu or a redraw notice does.
		Network.DB.execute("UPDATE `guilds` SET `" + column + "`='" + value + "' WHERE `name`='" + guild + "'");
	}

	@Test
	void guildsMenuByStateAndPermission() throws Exception {
		// The menu that opens depends on guild and permission. Rex owns a guild, so he gets its
		// menu. Lea (forine.legend) gets a create button at slot 13. Ivy (forine.titan, invited)
		// gets create at 12 and invites at 14. Ian (invited, no permission) gets invites at 13.
		// Nia gets the disabled button at 13.
		guild("Ravens", "Rex", NONE);
		set("Ravens", "outcomingRequests", headers("Ivy", "Ian"));
		String out = net.run("join Rex", "join Lea forine.legend", "join Ivy forine.titan", "join Ian", "join Nia",
				"cmd Rex guilds", "show Rex", "cmd Lea guilds", "show Lea", "cmd Ivy guilds", "show Ivy",
				"cmd Ian guilds", "show Ian", "cmd Nia guilds", "show Nia");
		contains(out, "[show] Rex: Гильдия Ravens", "[show] Lea: Гильдии\n  13 WOOL:5 §eСоздать гильдию",
				"[show] Ivy: Гильдии\n  12 WOOL:5 §eСоздать гильдию", "  14 WOOL:4 §eЕсть приглашения | §7Вас пригласили в гильдии: | §f - Ravens",
				"[show] Ian: Гильдии\n  13 WOOL:4 §eЕсть приглашения", "[show] Nia: Гильдии\n  13 WOOL:14 §cГильдии недоступны");
	}

	@Test
	void createGuild() throws Exception {
		guild("Taken", "Tom", NONE);
		// Cal's first prompt is cancelled. In the second, Dee's "Sparrows" goes through as
		// ordinary chat, so a prompt takes only its own player's lines. Then a 13-character name
		// is refused, the existing name "Taken" is refused, "Hawks" is accepted, and "after" is
		// ordinary chat again.
		String out = net.run("join Cal forine.lord", "join Dee", "cmd Cal guilds", "click Cal 13", "chat Cal cancel", "cmd Cal guilds", "click Cal 13",
				"chat Dee Sparrows", "chat Cal ThirteenChars", "chat Cal Taken", "cmd Cal guilds", "click Cal 13", "chat Cal Hawks", "show Cal", "chat Cal after");
		contains(out, "§cСоздание гильдии отменено", "[server] Cal: <Dee> Sparrows", "§cНазвание слишком длинное", "§cГильдия уже существует",
				"[server] Cal: §fГильдия Hawks §r§aсоздана!", "[show] Cal: Гильдия Hawks", "<Cal> after");
		// Sparrows was typed by Dee and not by Cal, so no guild was created from it.
		assertEquals(null, query("SELECT name FROM guilds WHERE name='Sparrows'"));
		assertEquals(headers("Cal"), query("SELECT owner FROM guilds WHERE name='Hawks'"));
		assertEquals(headers("Tom"), query("SELECT owner FROM guilds WHERE name='Taken'"));
	}

	@Test
	void inviteChecksThenInvites() throws Exception {
		guild("Owls", "Oli", NONE);
		guild("Other", "Ott", NONE, "Mem");
		// Full already has nine members besides its owner, so Fay's invite click is stopped at the
		// limit before any prompt opens.
		guild("Full", "Fay", NONE, many("f", 9));
		// Shy's settings refuse guild invites. They are saved before Shy ever joins.
		SettingsDatabase.modifySettings(Network.id("Shy"), settings -> {
			settings.setGuilds(false);
			return true;
		});
		// Oli's inputs are refused one by one: "no-way" is not a valid name, Ghost never played,
		// Mem is in Other, and Shy refuses invites. Pal is invited. A second invite of Pal is
		// refused, and cancel ends the prompt.
		String out = net.run("join Fay", "cmd Fay guilds", "click Fay 0", "join Oli", "join Mem", "join Shy", "join Pal",
				"cmd Oli guilds", "click Oli 0", "chat Oli no-way", "chat Oli Ghost", "chat Oli Mem", "chat Oli Shy", "cmd Oli guilds", "click Oli 0",
				"chat Oli Pal", "click Oli 0", "chat Oli Pal", "chat Oli cancel", "show Oli");
		contains(out, "[server] Fay: §cНельзя добавить ещё игроков, достигнут лимит", "§cНеправильное имя игрока",
				"§cИгрок с таким именем никогда не играл на сервере", "§cИгрок состоит в другой гильдии",
				"§cЭтот игрок не разрешает приглашать его в гильдии", "[server] Oli: §aПриглашение отправлено игроку Pal",
				"[proxy] Pal: §aВас пригласили в гильдию Owls§r§a.", "§cИгрок уже приглашён в вашу гильдию", "[show] Oli: Гильдия Owls");
		// Splitting into two pieces means the "already invited" message was printed exactly once.
		assertEquals(2, out.split("§cИгрок уже приглашён").length, out);
		assertEquals(headers("Pal"), query("SELECT outcomingRequests FROM guilds WHERE name='Owls'"));
		// The refused invite at the limit left Full's outcomingRequests empty.
		assertEquals("", query("SELECT outcomingRequests FROM guilds WHERE name='Full'"));
		// An invite prompt is left open, and then Oli quits. After the quit, Oli's chat reaches
		// Pal as ordinary chat, so no prompt is still waiting for Oli.
		net.run("click Oli 0");
		Bukkit.getPluginManager().callEvent(new PlayerQuitEvent(Bukkit.getPlayer("Oli")));
		contains(net.run("chat Oli hello"), "[server] Pal: <Oli> hello");
	}

	@Test
	void acceptInvite() throws Exception {
		// Crowded has nine members besides its owner, so Amy's invite from it cannot be accepted.
		guild("Crowded", "Cro", NONE, many("c", 9));
		guild("Larks", "Lou", new String[] { "Lim" });
		set("Crowded", "outcomingRequests", headers("Amy"));
		set("Larks", "outcomingRequests", headers("Amy", "Kit"));
		// Slot 13 opens Amy's invite list, one wool per inviting guild. Crowded at slot 0 refuses
		// her for lack of room; Larks at slot 1 takes her in.
		String out = net.run("join Lou", "join Amy", "cmd Amy guilds", "click Amy 13", "show Amy", "click Amy 0", "click Amy 1", "show Amy");
		contains(out, "  0 WOOL:4 §eCrowded | §7Уровень: §f0", "  1 WOOL:4 §eLarks", "[server] Amy: §cВ гильдии уже слишком много игроков, для вас нет места",
				"[proxy] Lou: §aК вашей гильдии присоединяется §fAmy", "[show] Amy: Гильдия Larks");
		assertEquals(headers("Amy"), query("SELECT members FROM guilds WHERE name='Larks'"));
		// Joining removed only Amy's own invite from Larks; Kit's stays.
		assertEquals(headers("Kit"), query("SELECT outcomingRequests FROM guilds WHERE name='Larks'"));
		// The refused join leaves Crowded's invite to Amy in place.
		assertEquals(headers("Amy"), query("SELECT outcomingRequests FROM guilds WHERE name='Crowded'"));
	}

	@Test
	void membersPageWithArrows() throws Exception {
		// With one owner, one manager and 30 members there are 32 heads. Page one uses slots 18 to
		// 44, which is 27 heads (Bea, Ben, b0 to b24). Page two holds the remaining five, b25 to
		// b29, at slots 18 to 22.
		guild("Bees", "Bea", new String[] { "Ben" }, many("b", 30));
		set("Bees", "coinsPerDay", headers("Ben") + "=40 ");
		String out = net.run("join Bea", "join Ben", "cmd Bea guilds", "show Bea");
		// Ben's 40 coins today show both on his head and as the bank's daily total of 40 out of
		// 5000.
		contains(shown(out, "Bea"), "18 SKULL_ITEM:3 §eBea | §7Создатель | §aОнлайн | §7Заработал золота: §f0 {skull Bea}",
				"19 SKULL_ITEM:3 §eBen | §7Управляющий | §aОнлайн | §7Заработал золота: §f40",
				"20 SKULL_ITEM:3 §eb0 | §7Участник | §cОффлайн", "44 SKULL_ITEM:3 §eb24 |", "51 ARROW:0 §eВперёд",
				"49 GOLDEN_CARROT:0 §eБанк гильдии | §7Золота за день: §f40/5000");
		String next = shown(net.run("click Bea 51", "show Bea"), "Bea");
		contains(next, "18 SKULL_ITEM:3 §eb25 |", "22 SKULL_ITEM:3 §eb29 |", "47 ARROW:0 §eНазад");
		// The last page has nothing after slot 22 and no forward arrow.
		assertFalse(next.contains(" 23 ") || next.contains("Вперёд"), next);
		contains(shown(net.run("click Bea 47", "show Bea"), "Bea"), "18 SKULL_ITEM:3 §eBea |", "51 ARROW:0");
	}

	@Test
	void leaveGuild() throws Exception {
		guild("Moths", "Mo", new String[] { "Mia" }, "Meg");
		// Meg, a plain member, and Mia, a manager, each open the actions menu at slot 2 and leave
		// through slot 15.
		String out = net.run("join Meg", "join Mia", "cmd Meg guilds", "click Meg 2", "click Meg 11", "show Meg", "click Meg 2", "click Meg 15",
				"cmd Mia guilds", "click Mia 2", "show Mia", "click Mia 11", "click Mia 15");
		contains(out, "[show] Meg: Гильдия Moths", "[server] Meg: §cВы покинули гильдию", "[show] Mia: Выберите действие", "[server] Mia: §cВы покинули гильдию");
		// Once both have left, CONCAT of members and managers is an empty string, so both columns
		// are empty.
		assertEquals("", query("SELECT CONCAT(members, managers) FROM guilds WHERE name='Moths'"));
	}

	@Test
	void kickMembers() throws Exception {
		// Wil is a manager, so his removal list holds only the plain members, Wyn at 9 and Wat at
		// 10. The owner Wes also sees Wil at 9 and Wyn at 10. Removing Wyn closes Wyn's open menu
		// and messages him through both the proxy and the server.
		guild("Wasps", "Wes", new String[] { "Wil" }, "Wyn", "Wat");
		String out = net.run("join Wes", "join Wil", "join Wyn", "cmd Wil guilds", "click Wil 2", "click Wil 15", "show Wil");
		contains(shown(out, "Wil"), "Удаление участников", "9 SKULL_ITEM:3 §eWyn | §7Участник", "10 SKULL_ITEM:3 §eWat");
		out = net.run("cmd Wyn guilds", "cmd Wes guilds", "click Wes 2", "show Wes", "click Wes 10", "click Wes 15", "show Wyn");
		contains(out, "9 SKULL_ITEM:3 §eWil | §7Управляющий", "10 SKULL_ITEM:3 §eWyn", "[proxy] Wyn: §cВас выгнали из гильдии.",
				"[server] Wyn: §cВас выгнали из гильдии :(", "[show] Wyn: nothing open");
		assertEquals(headers("Wat"), query("SELECT members FROM guilds WHERE name='Wasps'"));
		assertEquals(headers("Wil"), query("SELECT managers FROM guilds WHERE name='Wasps'"));
	}

	@Test
	void managersToggle() throws Exception {
		guild("Ants", "Ada", NONE, "Abe");
		// Slot 8 opens the settings, 11 the manager list, and clicking Abe at 9 promotes him from
		// members to managers.
		net.run("join Ada", "cmd Ada guilds", "click Ada 8", "click Ada 11", "click Ada 9");
		assertEquals(headers("Abe"), query("SELECT managers FROM guilds WHERE name='Ants'"));
		assertEquals("", query("SELECT members FROM guilds WHERE name='Ants'"));
		// A second click on the same head moves Abe back to members.
		net.run("click Ada 9");
		assertEquals("", query("SELECT managers FROM guilds WHERE name='Ants'"));
		assertEquals(headers("Abe"), query("SELECT members FROM guilds WHERE name='Ants'"));
	}

	@Test
	void handOverOwnership() throws Exception {
		// Of the three managers, only Eda, who joined with forine.titan, is offered for the
		// handover. Eli is online without that permission and Ena is offline, and neither gets a
		// slot.
		guild("Eels", "Eve", new String[] { "Eli", "Eda", "Ena" });
		String out = net.run("join Eve", "join Eda forine.titan", "join Eli", "cmd Eve guilds", "click Eve 8", "click Eve 10", "show Eve");
		String list = shown(out, "Eve");
		contains(list, "Передача полномочий", "9 SKULL_ITEM:3 §eEda | §7Кликните, чтобы передать полномочия");
		assertFalse(list.contains("10 SKULL"), list);
		// After the handover, Eda is owner and no longer a manager, Eve drops to a plain member,
		// and the other managers stay.
		contains(net.run("click Eve 9", "show Eve"), "[show] Eve: Гильдия Eels", "18 SKULL_ITEM:3 §eEda | §7Создатель");
		assertEquals(headers("Eda"), query("SELECT owner FROM guilds WHERE name='Eels'"));
		assertEquals(headers("Eli", "Ena"), query("SELECT managers FROM guilds WHERE name='Eels'"));
		assertEquals(headers("Eve"), query("SELECT members FROM guilds WHERE name='Eels'"));
	}

	@Test
	void redrawNoticeRedrawsAndClosesMenus() throws Exception {
		// Both players have the guild menu open before the row is changed under them.
		guild("Rats", "Rob", NONE, "Ray");
		net.run("join Rob", "join Ray", "cmd Rob guilds", "cmd Ray guilds");
		set("Rats", "members", "");
		set("Rats", "coinsPerDay", headers("Rob") + "=70 ");
		// The notice names the guild Rats. Ray, no longer in the row, has his menu closed with the
		// kicked message. Rob's menu is redrawn from the new row, showing 70 coins today and no
		// Ray.
		NotifyAPI.notify("data", new String[] { "guilds", "redraw", "Rats" });
		String out = net.run("show Rob", "show Ray");
		contains(out, "[server] Ray: §cВас выгнали из гильдии :(", "[show] Ray: nothing open", "§7Золота за день: §f70/5000");
		assertFalse(shown(out, "Rob").contains("§eRay"), out);
	}

}
