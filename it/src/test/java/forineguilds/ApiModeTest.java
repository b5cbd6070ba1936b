package forineguilds;

import static forineguilds.Network.contains;

import org.junit.jupiter.api.Test;

/** The game server plug-in in apiMode: no /guilds. */
class ApiModeTest {

	@Test
	void apiModeRegistersNoCommand() throws Exception {
		// The config is written before the start brings the servers up, so apiMode is set when the
		// plug-in enables.
		Network net = new Network("apiMode: true\n");
		// With apiMode on, /guilds is unknown and no menu opens, even for a player holding
		// forine.lord.
		contains(net.run("join Cid forine.lord", "cmd Cid guilds", "show Cid"), "[server] Cid: Unknown command", "[show] Cid: nothing open");
	}

}
