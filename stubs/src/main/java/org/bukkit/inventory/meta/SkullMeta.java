// Stand-in for the Bukkit API (not served by any registry): the owner whose skin a skull shows.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {

    boolean setOwner(String owner);
}
