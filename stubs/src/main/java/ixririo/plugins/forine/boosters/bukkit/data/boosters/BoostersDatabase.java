// Stand-in for the network's boosters plug-in (not served): players' boosters, kept while the server runs.
package ixririo.plugins.forine.boosters.bukkit.data.boosters;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import ixririo.plugins.forine.boosters.bukkit.data.PlayerBoosters;

public class BoostersDatabase {

    private static final Map<UUID, PlayerBoosters> BOOSTERS = new ConcurrentHashMap<>();

    public static PlayerBoosters getBoosters(UUID id, String name) {
        return BOOSTERS.computeIfAbsent(id, key -> new PlayerBoosters(name));
    }
}
