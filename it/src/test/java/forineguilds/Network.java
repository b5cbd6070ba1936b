/*
 * Boots the proxy and the game server from the jar named by the forine.jar system property,
 * through Console, in a fresh temporary folder with the guilds and settings tables dropped first.
 * Tests drive them with console lines through run, which returns only the output printed since the
 * previous call, and read that output with contains and shown. The static helpers build guild rows
 * in the same player-header format the tests compare against, and read single values back with
 * query.
 */
package forineguilds;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringJoiner;
import java.util.UUID;

import forineguilds.start.Console;
import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

/** The start's proxy and game server over the built jar, on empty tables, driven by console lines. */
final class Network {

	/**
	 * One connection shared by every Network and test, used both to prepare rows and to read the
	 * results.
	 */
	static final SQLConnection DB = SQLConnectionAPI.getConnection(null);

	final File folder;
	final Console console;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	/**
	 * The number of captured bytes already returned by run. Later calls return only what comes
	 * after it.
	 */
	private int mark;

	Network(String serverConfig) throws Exception {
		// Dropping both tables lets each new Network start from nothing; StartTest checks that the
		// guilds table exists again once the plug-in is up.
		DB.execute("DROP TABLE IF EXISTS `guilds`, `settings`");
		folder = Files.createTempDirectory("forine").toFile();
		// The config must be on disk before Console starts the servers, so the plug-in reads it on
		// enable. With null, the plug-in's own config is used.
		if (serverConfig != null) {
			File config = new File(folder, "server/plugins/BukkitGuilds/config.yml");
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), serverConfig);
		}
		console = new Console(new File(System.getProperty("forine.jar")), folder, new PrintStream(bytes, true, StandardCharsets.UTF_8));
	}

	/** Runs the lines; returns what was printed since the last call. */
	String run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
		byte[] all = bytes.toByteArray();
		// Slices from mark to the end of the captured bytes and then moves mark forward, so two
		// runs in a row never return the same line twice.
		String out = new String(all, mark, all.length - mark, StandardCharsets.UTF_8);
		mark = all.length;
		return out;
	}

	/** The last `show` of that player in the output. */
	static String shown(String out, String player) {
		// Starts at the player's last [show] line and cuts at the first newline not followed by a
		// space. The indented slot lines of a menu therefore stay with their header, and the next
		// unindented line ends the block.
		return out.substring(out.lastIndexOf("[show] " + player + ":")).split("\n(?! )")[0];
	}

	static void contains(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), "no «" + part + "» in:\n" + out);
		}
	}

	static UUID id(String player) {
		// The name-based UUID that an offline-mode server gives a player, so ids match the players
		// that Console joins.
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + player).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Each player becomes "uuid/name", separated by single spaces; no players gives "". The
	 * per-player maps append "=value " to each header.
	 */
	static String headers(String... players) {
		StringJoiner joined = new StringJoiner(" ");
		for (String player : players) {
			joined.add(id(player) + "/" + player);
		}
		return joined.toString();
	}

	/** A guild row as the plug-in stores it: no upgrades, nothing bought. */
	static void guild(String name, String owner, String[] managers, String... members) throws SQLException {
		// upgrades is '0/0/0', and requests, coinsPerDay and points are empty. motd, tag and
		// banner are left out of the insert and keep what the table gives them.
		DB.execute("INSERT INTO `guilds` (name, owner, managers, members, outcomingRequests, upgrades, coins, coinsPerDay, points) VALUES ('"
				+ name + "', '" + headers(owner) + "', '" + headers(managers) + "', '" + headers(members) + "', '', '0/0/0', 0, '', '')");
	}

	static String query(String sql) throws SQLException {
		try (Statement statement = DB.getConnection().createStatement(); ResultSet set = statement.executeQuery(sql)) {
			// Returns the first column of the first row, or null when the query finds no row.
			return set.next() ? set.getString(1) : null;
		}
	}
}
