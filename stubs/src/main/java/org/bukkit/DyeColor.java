// Stand-in for the Bukkit API (not served by any registry): the 16 colours with their wool data values.
package org.bukkit;

public enum DyeColor {
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK;

    @Deprecated
    public byte getData() {
        return (byte) ordinal();
    }

    @Deprecated
    public static DyeColor getByData(byte data) {
        return data >= 0 && data < values().length ? values()[data] : null;
    }
}
