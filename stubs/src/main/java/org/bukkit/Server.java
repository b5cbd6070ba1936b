// Stand-in for the Bukkit API (not served by any registry): a game server, as the plug-ins see it.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Messenger getMessenger();

    ItemFactory getItemFactory();

    Player getPlayer(String name);

    Inventory createInventory(InventoryHolder owner, int size, String title);
}
