// Stand-in for the maker's commons library (not served): a chest menu of rows x 9 slots, opened for its player
// when it is made; a click in it is cancelled and runs that slot's action; closing it calls onClose.
package ixririo.plugins.commons.gui;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.Utils;

public abstract class Gui implements InventoryHolder {

    private static boolean listening;

    protected final Player player;
    private final Inventory inventory;
    private final Map<Integer, ClickAction> actions = new HashMap<>();

    public Gui(Player player, String title, int rows) {
        this.player = player;
        this.inventory = Bukkit.createInventory(this, rows * 9, title);
        if (!listening) {
            listening = true;
            Bukkit.getPluginManager().registerEvents(new Events(), null);
        }
        player.openInventory(inventory);
    }

    public void add(ItemStack item, int slot) {
        add(item, slot, null);
    }

    public void add(ItemStack item, int slot, ClickAction action) {
        inventory.setItem(slot, item);
        if (action == null) {
            actions.remove(slot);
        } else {
            actions.put(slot, action);
        }
    }

    public static int toSlot(int x, int y) {
        return Utils.toSlot(x, y);
    }

    protected void onClose() {
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public static class Events implements Listener {

        @EventHandler
        public void onClick(InventoryClickEvent e) {
            if (e.getInventory().getHolder() instanceof Gui) {
                e.setCancelled(true);
                ClickAction action = ((Gui) e.getInventory().getHolder()).actions.get(e.getSlot());
                if (action != null) action.onClick(e);
            }
        }

        @EventHandler
        public void onClose(InventoryCloseEvent e) {
            if (e.getInventory().getHolder() instanceof Gui) {
                ((Gui) e.getInventory().getHolder()).onClose();
            }
        }
    }
}
