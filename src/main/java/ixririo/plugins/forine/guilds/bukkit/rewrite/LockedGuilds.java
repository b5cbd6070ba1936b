/*
 * Subscribes to notification messages, and for a "data" message carrying guilds and redraw plus a
 * guild name, it reloads that guild synchronously and redraws it on the Bukkit side.
 */
package ixririo.plugins.forine.guilds.bukkit.rewrite;

import java.io.IOException;

import ixririo.apps.forine.notifyserver.api.NotifyAPI;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;

public class LockedGuilds {

	public static void init() {
		try {
			NotifyAPI.listen((channel, data) -> {
				if (channel.equals("data")) {
					if (data[0].equals("guilds") && data[1].equals("redraw")) {
						BukkitGuilds.getInstance().redrawAll(data[2], GuildsDatabase.loadGuildSync(data[2]));
					}
				}
			});
		} catch (IOException e) {
			// A failed subscription is rethrown unchecked, so the caller of init fails at once.
			throw new IllegalStateException(e);
		}
	}

}
