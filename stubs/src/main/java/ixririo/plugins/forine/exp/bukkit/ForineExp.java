// Stand-in for the network's exp plug-in (not served): players' experience, kept while the server runs.
package ixririo.plugins.forine.exp.bukkit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class ForineExp {

    private static final Map<UUID, Integer> EXP = new ConcurrentHashMap<>();

    public static void giveExp(Player player, int amount) {
        int exp = EXP.merge(player.getUniqueId(), amount, Integer::sum);
        player.sendMessage("§a+" + amount + " опыта, всего " + exp);
    }
}
