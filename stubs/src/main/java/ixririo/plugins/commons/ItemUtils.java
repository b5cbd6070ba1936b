// Stand-in for the maker's commons library (not served): builds menu items.
package ixririo.plugins.commons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemUtils {

    public static ItemStack getItem(Material type, String name, String... lore) {
        return getItem(type, 0, name, lore);
    }

    public static ItemStack getItem(Material type, int data, String name, String... lore) {
        ItemStack item = new ItemStack(type, 1, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);
        return item;
    }

    public static ItemStack appendLore(ItemStack item, String... lore) {
        ItemMeta meta = item.getItemMeta();
        List<String> all = new ArrayList<>(meta.getLore());
        all.addAll(Arrays.asList(lore));
        meta.setLore(all);
        item.setItemMeta(meta);
        return item;
    }

    /** Gives a skull the skin of a player name or texture; no skin leaves it as it is. */
    public static ItemStack assignOwner(ItemStack item, String texture) {
        ItemMeta meta = item.getItemMeta();
        if (texture != null && meta instanceof SkullMeta) {
            ((SkullMeta) meta).setOwner(texture);
            item.setItemMeta(meta);
        }
        return item;
    }
}
