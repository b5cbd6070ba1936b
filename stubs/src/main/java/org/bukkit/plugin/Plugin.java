// Stand-in for the Bukkit API (not served by any registry): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
