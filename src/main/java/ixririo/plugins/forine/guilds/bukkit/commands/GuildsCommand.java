/*
 * Answers the command by constructing a GuildsGui for the sending player; any other sender gets
 * nothing.
 */
package ixririo.plugins.forine.guilds.bukkit.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ixririo.plugins.forine.guilds.bukkit.gui.impl.pre.GuildsGui;

public class GuildsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            new GuildsGui((Player) sender);
        }
        // True keeps Bukkit from printing the command's usage message.
        return true;
    }

}
