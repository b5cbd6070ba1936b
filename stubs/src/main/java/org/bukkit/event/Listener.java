// Stand-in for the Bukkit API (not served by any registry): marks a class of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
