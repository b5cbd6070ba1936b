// Stand-in for the maker's commons library (not served): what a click on a menu slot does.
package ixririo.plugins.commons.gui;

import org.bukkit.event.inventory.InventoryClickEvent;

public interface ClickAction {

    void onClick(InventoryClickEvent event);
}
