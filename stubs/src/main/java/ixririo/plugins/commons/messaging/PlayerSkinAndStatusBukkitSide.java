// Stand-in for the maker's commons library (not served): asks the network for players' skins and online state.
// The answer comes later, as over the network: on the main thread after the current action, with each player's
// online state; no skin service is stood in, so the skin is null.
package ixririo.plugins.commons.messaging;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerSkinAndStatusBukkitSide {

    private static final List<PlayerDataListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void addListener(PlayerDataListener listener) {
        LISTENERS.add(listener);
    }

    public static void bukkitSendRequest(Player player, List<PlayerHeader> players) {
        Bukkit.getScheduler().runTask(null, () -> {
            for (PlayerHeader header : players) {
                boolean online = Bukkit.getPlayer(header.getName()) != null;
                LISTENERS.forEach(listener -> listener.onData(player, header.getId(), null, online));
            }
        });
    }

    public interface PlayerDataListener {

        void onData(Player player, UUID id, String skin, boolean online);
    }
}
