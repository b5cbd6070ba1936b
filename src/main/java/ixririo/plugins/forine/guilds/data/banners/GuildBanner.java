/*
 * Holds a banner as a base color byte plus an ordered list of colored patterns, and converts it to
 * and from a text form such as "e,0-ab,f-cd", which gives base 14, then color 0 with "ab" and
 * color 15 with "cd". A base of -1 marks an empty banner, and toDataString writes such a banner as
 * an empty string. Creating the item is handed to GuildBannerBukkitBridge.
 */
package ixririo.plugins.forine.guilds.data.banners;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import ixririo.plugins.forine.guilds.utils.GuildBannerBukkitBridge;

public class GuildBanner {

    private final byte base;

    private final List<GuildBannerPattern> patterns = new ArrayList<>();

    public GuildBanner(@NonNull String s) {
        // The whole string must match one hex digit followed by zero or more ",digit-letters"
        // parts; anything else, including upper-case hex or an empty string, leaves the banner
        // empty.
        if (s.isEmpty() || !s.matches("[0-9a-f](,[0-9a-f]\\-[a-z]+)*")) {
            this.base = -1;
        } else {
            if (s.length() == 1) {
                this.base = (byte) Integer.parseInt(s, 16);
            } else {
                this.base = (byte) Integer.parseInt(s.substring(0, 1), 16);

                // Drops the base digit and its comma, so each split piece looks like "0-ab": index
                // 0 is the color and everything from index 2 on is the pattern name.
                s = s.substring(2);
                String[] split = s.split(",");
                for (String pat : split) {
                    byte color = (byte) Integer.parseInt(pat.substring(0, 1), 16);
                    String type = pat.substring(2);
                    this.patterns.add(new GuildBannerPattern(color, type));
                }
            }
        }
    }

    public GuildBanner(byte base, List<GuildBannerPattern> patterns) {
        this.base = base;
        this.patterns.addAll(patterns);
    }

    public String toDataString() {
        if (this.isEmpty()) return "";
        StringBuilder s = new StringBuilder();
        s.append(Integer.toHexString(base));
        for (GuildBannerPattern pattern : patterns) {
            s.append(',');
            s.append(Integer.toHexString(pattern.color)).append('-').append(pattern.pattern);
        }
        return s.toString();
    }

    public Object getItem(String name, String... lore) {
        return GuildBannerBukkitBridge.createBukkitItem(this, name, lore);
    }

    public boolean isEmpty() {
        return base == -1;
    }

    public byte getBase() {
        return base;
    }

    /**
     * Returns the banner's own list, so a caller that changes it changes this banner.
     */
    public List<GuildBannerPattern> getPatterns() {
        return patterns;
    }

    public static class GuildBannerPattern {

        private byte color;

        private String pattern;

        public GuildBannerPattern(byte color, String pattern) {
            this.color = color;
            this.pattern = pattern;
        }

        public byte getColor() {
            return color;
        }

        public String getPattern() {
            return pattern;
        }

    }

}
