// Stand-in for the Bukkit API (not served by any registry): what the server tells its listeners.
package org.bukkit.event;

public abstract class Event {
}
