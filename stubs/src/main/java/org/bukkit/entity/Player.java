// Stand-in for the Bukkit API (not served by any registry): a player on the game server.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public interface Player extends CommandSender {

    UUID getUniqueId();

    boolean hasPermission(String name);

    void openInventory(Inventory inventory);

    void closeInventory();

    void updateInventory();

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
