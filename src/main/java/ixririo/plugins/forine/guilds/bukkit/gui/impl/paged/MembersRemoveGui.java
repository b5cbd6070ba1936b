/*
 * Builds a paged menu for expelling players from a guild, asking for confirmation through
 * ChoiceGui before changing anything. After a confirmed removal it deletes the player from the
 * manager or member list, sends a "remove^" plugin message naming the player on DataUtils.CHANNEL,
 * and reopens the same page. Which players appear depends on whether the viewer is the guild
 * owner.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.paged;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.bukkit.gui.PagedPlayerGui;
import ixririo.plugins.forine.guilds.bukkit.gui.dialogs.ChoiceGui;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.guild.GuildRootGui;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.utils.DataUtils;

public class MembersRemoveGui extends PagedPlayerGui {

    public MembersRemoveGui(Player player, String name, int page) {
        super(player, "Удаление участников", 6, name, page);
        add(ItemUtils.getItem(Material.ARROW, "§eНазад"), Utils.toSlot(4, 0), e -> new GuildRootGui(player, name, 0));
    }

    @Override
    protected void onPlayerClick(InventoryClickEvent e, GPlayerHeader header) {
        // The first action answers "No" and simply reopens this page; the second answers "Yes" and
        // runs the removal inside viewGuild.
        new ChoiceGui(player, "Удалить участника " + header.getName() + "?", "§cНет", "§aДа",
                event -> new MembersRemoveGui(player, gname, page),
                event -> GuildsDatabase.viewGuild(gname, true, guild -> {
                    // The header is removed only from the list it belongs to, matched by id rather
                    // than by object identity.
                    if (guild.isManager(header.getId())) {
                        guild.getManagers().removeIf(h -> h.getId().equals(header.getId()));
                    } else {
                        guild.getMembers().removeIf(h -> h.getId().equals(header.getId()));
                    }
                    // The message is the prefix, a caret and the player name, e.g. "remove^Steve",
                    // encoded with the platform default charset by getBytes.
                    String arg = "remove^" + header.getName();
                    player.sendPluginMessage(BukkitGuilds.getInstance(), DataUtils.CHANNEL, arg.getBytes());
                    // Reopening at the same page number redraws the list without the removed
                    // player.
                    new MembersRemoveGui(player, gname, page);
                }));
    }

    @Override
    protected ItemStack getPlayerIcon(Guild guild, GPlayerHeader header) {
        return ItemUtils.getItem(Material.SKULL_ITEM, 3, "§e" + header.getName(), "§7" + (guild.isManager(header.getId()) ? "Управляющий" : "Участник"));
    }

    @Override
    protected int getStartSlot() {
        return 9;
    }

    @Override
    protected List<GPlayerHeader> getPlayers(Guild guild) {
        List<GPlayerHeader> players = new ArrayList<>();
        // Only the owner is offered managers; any other viewer sees ordinary members alone, so a
        // manager cannot expel another manager from this menu.
        if (guild.isOwner(player.getUniqueId())) {
            players.addAll(guild.getManagers());
        }
        players.addAll(guild.getMembers());
        return players;
    }

}
