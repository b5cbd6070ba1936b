// Stand-in for the Bukkit server's item metas: keep what is set on them; a banner's holds a base colour and an
// ordered list of patterns, a skull's its owner.
package forineguilds.start;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class StandInMeta implements ItemMeta {

    private String displayName;
    private List<String> lore = new ArrayList<>();

    static ItemMeta of(Material material) {
        return material == Material.BANNER ? new Banner() : material == Material.SKULL_ITEM ? new Skull() : new StandInMeta();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public List<String> getLore() {
        // With no lore this gives an empty list, unlike CraftBukkit, which gives null.
        return new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? new ArrayList<>() : new ArrayList<>(lore);
    }

    @Override
    public StandInMeta clone() {
        try {
            StandInMeta copy = (StandInMeta) super.clone();
            copy.lore = new ArrayList<>(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What `show` prints beside the name and lore. */
    String describe() {
        return "";
    }

    static class Banner extends StandInMeta implements BannerMeta {

        private DyeColor base;
        private List<Pattern> patterns = new ArrayList<>();

        public DyeColor getBaseColor() {
            return base;
        }

        public void setBaseColor(DyeColor color) {
            this.base = color;
        }

        public List<Pattern> getPatterns() {
            return new ArrayList<>(patterns);
        }

        public void setPatterns(List<Pattern> patterns) {
            this.patterns = new ArrayList<>(patterns);
        }

        public void addPattern(Pattern pattern) {
            patterns.add(pattern);
        }

        public Pattern getPattern(int i) {
            return patterns.get(i);
        }

        public Pattern removePattern(int i) {
            return patterns.remove(i);
        }

        @Override
        public Banner clone() {
            Banner copy = (Banner) super.clone();
            copy.patterns = new ArrayList<>(patterns);
            return copy;
        }

        @Override
        String describe() {
            StringBuilder s = new StringBuilder(" {banner " + base);
            patterns.forEach(p -> s.append(", ").append(p.getColor()).append(' ').append(p.getPattern().getIdentifier()));
            return s.append('}').toString();
        }
    }

    static class Skull extends StandInMeta implements SkullMeta {

        private String owner;

        public boolean setOwner(String owner) {
            this.owner = owner;
            // Always true here; the server's skull meta returns false for an owner name longer
            // than 16 characters.
            return true;
        }

        @Override
        String describe() {
            return owner == null ? "" : " {skull " + owner + "}";
        }
    }
}
