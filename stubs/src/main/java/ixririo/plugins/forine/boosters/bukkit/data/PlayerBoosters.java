// Stand-in for the network's boosters plug-in (not served): one player's personal boosters.
package ixririo.plugins.forine.boosters.bukkit.data;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerBoosters {

    private final String name;
    private final Map<BoosterType, Integer> personal = new EnumMap<>(BoosterType.class);
    private final Map<BoosterType, Integer> given = new EnumMap<>(BoosterType.class);

    public PlayerBoosters(String name) {
        this.name = name;
    }

    public void givePersonalBoosters(BoosterType type, int count) {
        given.merge(type, count, Integer::sum);
    }

    /** Keeps what was given and tells the player. */
    public void save() {
        Player player = Bukkit.getPlayer(name);
        given.forEach((type, count) -> {
            int all = personal.merge(type, count, Integer::sum);
            if (player != null) player.sendMessage("§a+" + count + " бустер " + type + ", всего " + all);
        });
        given.clear();
    }
}
