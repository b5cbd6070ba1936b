// Stand-in for the network's eco plug-in (not served): players' balances, kept while the server runs.
package ixririo.plugins.forine.eco.bukkit;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.Utils;
import ixririo.plugins.forine.eco.bukkit.data.BalanceType;

public class ForineEco {

    private static final Map<UUID, Map<BalanceType, Integer>> BALANCES = new ConcurrentHashMap<>();

    public static void giveCoins(Player player, BalanceType type, int amount) {
        int balance = BALANCES.computeIfAbsent(player.getUniqueId(), id -> new ConcurrentHashMap<>()).merge(type, amount, Integer::sum);
        player.sendMessage("§a+" + coinsInCase(amount) + " (" + type + "), всего " + balance);
    }

    public static String coinsInCase(int amount) {
        return Utils.numeralInCase(amount, "монета", "монеты", "монет");
    }
}
