// Stand-in for the network's id plug-in (not served): the id of a player by name, known once that player has
// joined; players here stay on the server once joined.
package ixririo.plugins.forine.id.data;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class IdDatabase {

    public static UUID getId(String name) {
        Player player = Bukkit.getPlayer(name);
        return player == null ? null : player.getUniqueId();
    }
}
