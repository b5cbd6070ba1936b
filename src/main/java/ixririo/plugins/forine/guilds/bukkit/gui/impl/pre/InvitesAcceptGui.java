/*
 * Shows a menu with one icon per guild that invited the player and adds the player to the guild
 * they click. A click loads the current guild through GuildsDatabase.viewGuild and calls
 * handleClick, which checks capacity, sends a "new^" plugin message listing the guild's players,
 * removes the invite and adds the player as a member. Afterwards the player is sent to
 * GuildRootGui.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.pre;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.guild.GuildRootGui;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.utils.DataUtils;

public class InvitesAcceptGui extends Gui {

    public InvitesAcceptGui(Player player, List<Guild> guilds) {
        super(player, "Приглашения в гильдии", 6);
        // Icons fill slots 0, 1, 2 and so on in the order of the given list.
        int slot = 0;
        for (Guild guild : guilds) {
            String lore = "§7Уровень: §f" + guild.getUpgrades().getLevel();
            ItemStack icon = ItemUtils.getItem(Material.WOOL, 4, "§e" + guild.getName(), lore, "§7Нажмите, чтобы принять");
            // Only the guild name is kept from the listed Guild; the click acts on the guild
            // object passed by viewGuild, not on the one shown.
            add(icon, slot, e -> GuildsDatabase.viewGuild(guild.getName(), true, g -> handleClick(player, g)));
            slot++;
        }
    }

    public void handleClick(Player player, Guild g) {
        // The join is refused when the count returned by all() has reached the upgrade's member
        // limit, e.g. a limit of 10 with 10 players already counted.
        if (g.all().size() >= g.getUpgrades().getMaxMembers()) {
            player.sendMessage("§cВ гильдии уже слишком много игроков, для вас нет места");
            return;
        }
        // The message puts the joining player first, then the owner, the members and the managers,
        // separated by slashes, e.g. "new^Bob/Ann/Cid" when Bob joins a guild owned by Ann with
        // member Cid; it is built before Bob is added, so he appears only once.
        StringBuilder arg = new StringBuilder()
                .append("new^")
                .append(player.getName())
                .append('/')
                .append(g.getOwner().getName());
        for (GPlayerHeader header : g.getMembers()) {
            arg.append('/').append(header.getName());
        }
        for (GPlayerHeader header : g.getManagers()) {
            arg.append('/').append(header.getName());
        }
        player.sendPluginMessage(BukkitGuilds.getInstance(), DataUtils.CHANNEL, arg.toString().getBytes());
        // Any invite matching the player by id or by name is removed, so an invite stored under
        // either identifier is cleared.
        g.getOutcomingRequests().removeIf(h -> h.getId().equals(player.getUniqueId()) || h.getName().equals(player.getName()));
        g.getMembers().add(new GPlayerHeader(player.getUniqueId(), player.getName()));
        new GuildRootGui(player, g.getName(), 0);
    }

    protected void onClose() {

    }

}
