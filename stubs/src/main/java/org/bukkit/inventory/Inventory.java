// Stand-in for the Bukkit API (not served by any registry): a chest inventory with its title and slots.
package org.bukkit.inventory;

public interface Inventory {

    String getTitle();

    int getSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack item);

    InventoryHolder getHolder();
}
