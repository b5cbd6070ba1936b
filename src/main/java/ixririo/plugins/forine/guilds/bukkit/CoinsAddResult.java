/*
 * Outcome values passed to coin-adding callbacks such as BukkitGuilds.addGuildCoins.
 */
package ixririo.plugins.forine.guilds.bukkit;

public enum CoinsAddResult {
    SUCCESS, NO_GUILD, ERROR;
}
