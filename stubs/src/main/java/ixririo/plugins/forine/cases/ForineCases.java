// Stand-in for the network's cases plug-in (not served): players' chests by type, kept while the server runs.
package ixririo.plugins.forine.cases;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class ForineCases {

    private static final ForineCases INSTANCE = new ForineCases();

    private final Map<String, Integer> cases = new ConcurrentHashMap<>();

    public static ForineCases getInstance() {
        return INSTANCE;
    }

    public static String getDefaultType() {
        return "Сундук удачи";
    }

    public void giveCaseAsync(Player player, String type) {
        int count = cases.merge(player.getUniqueId() + "/" + type, 1, Integer::sum);
        player.sendMessage("§a+1 " + type + ", всего " + count);
    }
}
