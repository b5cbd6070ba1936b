// Stand-in for the Bukkit API (not served by any registry): the pre-1.13 materials that the plug-ins use.
package org.bukkit;

/**
 * Only these constants exist here, so Material.valueOf on any other name throws, unlike Bukkit.
 */
public enum Material {
    ARROW, BANNER, DOUBLE_PLANT, EMERALD, ENDER_CHEST, EXP_BOTTLE, GLASS_BOTTLE, GOLD_INGOT, GOLDEN_CARROT,
    INK_SACK, MAGMA_CREAM, NAME_TAG, NETHER_STAR, SIGN, SKULL_ITEM, STAINED_CLAY, WOOL
}
