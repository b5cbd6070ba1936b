// Stand-in for the network's eco plug-in (not served): the kinds of balance a player holds.
package ixririo.plugins.forine.eco.bukkit.data;

public enum BalanceType {
    COINS, GOLD
}
