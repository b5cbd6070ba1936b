// Stand-in for the network's boosters plug-in (not served): a booster's multiplier and hours.
package ixririo.plugins.forine.boosters.bukkit.data;

public enum BoosterType {
    TYPE_2_2
}
