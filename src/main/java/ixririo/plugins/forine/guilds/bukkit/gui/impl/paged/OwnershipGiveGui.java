/*
 * Builds a paged menu through which the guild owner hands ownership to one of the managers. The
 * candidate list is limited to managers who are online and hold a permission accepted by
 * GuildsGui.canCreate. Clicking a candidate makes them owner, takes them out of the manager list,
 * adds the former owner as an ordinary member and returns to GuildRootGui.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.paged;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.forine.guilds.bukkit.gui.PagedPlayerGui;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.guild.GuildRootGui;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.pre.GuildsGui;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;

public class OwnershipGiveGui extends PagedPlayerGui {

    public OwnershipGiveGui(Player player, String name, int page) {
        super(player, "Передача полномочий", 6, name, page);
        add(ItemUtils.getItem(Material.ARROW, "§eНазад"), Utils.toSlot(4, 0), e -> new GuildRootGui(player, name, 0));
    }

    @Override
    protected void onPlayerClick(InventoryClickEvent e, GPlayerHeader header) {
        GuildsDatabase.viewGuild(gname, true, guild -> {
            // The new owner is taken out of the managers so they are not listed both as owner and
            // as manager.
            guild.setOwner(header);
            guild.getManagers().removeIf(h -> h.getId().equals(header.getId()));
            // The clicking player, the previous owner, stays in the guild as an ordinary member
            // built from their current id and name.
            guild.getMembers().add(new GPlayerHeader(player.getUniqueId(), player.getName()));
            new GuildRootGui(player, gname, 0);
        });
    }

    @Override
    protected ItemStack getPlayerIcon(Guild guild, GPlayerHeader header) {
        // Every candidate gets the same lore, since each click has the same effect.
        return ItemUtils.getItem(Material.SKULL_ITEM, 3, "§e" + header.getName(), "§7Кликните, чтобы передать полномочия");
    }

    @Override
    protected int getStartSlot() {
        return 9;
    }

    @Override
    protected List<GPlayerHeader> getPlayers(Guild guild) {
        List<GPlayerHeader> players = new ArrayList<>();
        players.addAll(guild.getManagers());
        // Bukkit.getPlayer looks the manager up by name among online players; a manager who is
        // offline yields null and is dropped, as is one without any of the creation permissions.
        players.removeIf(h -> {
            Player p = Bukkit.getPlayer(h.getName());
            return p == null || !GuildsGui.canCreate(p);
        });
        return players;
    }

}
