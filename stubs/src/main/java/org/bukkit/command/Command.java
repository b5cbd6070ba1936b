// Stand-in for the Bukkit API (not served by any registry): a command by its name.
package org.bukkit.command;

public class Command {

    protected Command(String name) {
    }
}
