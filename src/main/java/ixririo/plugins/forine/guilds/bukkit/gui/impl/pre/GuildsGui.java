/*
 * Opens the first guild menu for a player and decides which buttons it shows. A player already in
 * a guild is sent straight to GuildRootGui; otherwise the player's pending invites and creation
 * permissions choose the buttons, which are added in scheduler tasks. The create button starts a
 * chat prompt that reads the guild name from the player's next chat messages and saves a new,
 * empty guild. The invite button opens InvitesAcceptGui with the list of inviting guilds.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.pre;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.guild.GuildRootGui;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;

public class GuildsGui extends Gui {

    private static final String TITAN = "forine.titan";
    private static final String LEGEND = "forine.legend";
    private static final String LORD = "forine.lord";

    /**
     * Holding any one of the three permissions is enough to create a guild or to receive ownership
     * in OwnershipGiveGui.
     */
    public static boolean canCreate(Player player) {
        return player.hasPermission(LORD) || player.hasPermission(LEGEND) || player.hasPermission(TITAN);
    }

    public GuildsGui(Player player) {
        super(player, "Гильдии", 3);

        Guild guild = GuildsDatabase.getGuildOf(player.getUniqueId());
        if (guild != null) {
            new GuildRootGui(player, guild.getName(), 0);
        } else {
            List<Guild> invites = GuildsDatabase.getInvitesOf(player.getUniqueId(), player.getName());
            // A null invite list is treated as a lookup failure and only produces an error
            // message, while an empty list is a normal result that still leads to the create
            // button or to the notice.
            if (invites != null) {
                if (invites.size() > 0) {
                    // With invites and the right to create, both buttons are shown side by side at
                    // columns 3 and 5; with only one of them, its button is centred at column 4.
                    if (canCreate(player)) {
                        // The buttons are added in a task run by the server scheduler, and
                        // updateInventory is called afterwards so the client is sent the items
                        // added after the constructor returned.
                        Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), () -> {
                            addCreateButton(3);
                            addInviteButton(invites, 5);
                            player.updateInventory();
                        });
                    } else {
                        Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), () -> {
                            addInviteButton(invites, 4);
                            player.updateInventory();
                        });
                    }
                } else {
                    if (canCreate(player)) {
                        Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), () -> {
                            addCreateButton(4);
                            player.updateInventory();
                        });
                    } else {
                        Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), () -> {
                            // With no invites and no permission, a red wool notice takes the
                            // centre slot instead of any button, and it has no click action.
                            add(ItemUtils.getItem(Material.WOOL, 14, "§cГильдии недоступны", "§7У вас нет входящих", "§7приглашений в гильдии", "§7и вы не можете создать свою"), Utils.toSlot(4, 1));
                            player.updateInventory();
                        });
                    }
                }
            } else {
                // This branch adds no items, so the menu stays empty apart from the chat message.
                player.sendMessage("§cПроизошла ошибка");
            }
        }
    }

    private void addCreateButton(int x) {
        add(ItemUtils.getItem(Material.WOOL, 5, "§eСоздать гильдию", "§7Нажмите сюда, чтобы создать", "§7свою гильдию!"), Utils.toSlot(x, 1), e -> {
            // The inventory is closed so the player can type the name in chat.
            player.closeInventory();
            player.sendMessage("§aВыберите название гильдии длиной не более 12 символов. §7Для отмены введите cancel");
            BukkitGuilds.getInstance().registerPrompt(player, new Listener() {
                @EventHandler
                public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
                    // The listener receives every player's chat, so messages from anyone else are
                    // ignored.
                    if (e.getPlayer() != player) return;
                    // Cancelling keeps the typed name out of public chat.
                    e.setCancelled(true);
                    // Ampersands become section signs so the name can carry colour codes; the
                    // length limit is checked after this, so codes count toward the 12 characters,
                    // e.g. "&aWolves" becomes "§aWolves" of length 8.
                    String name = e.getMessage().replace('&', '§');
                    if (name.equalsIgnoreCase("cancel")) {
                        player.sendMessage("§cСоздание гильдии отменено");
                        HandlerList.unregisterAll(this);
                    } else if (name.length() > 12) {
                        // The listener stays registered after a too-long name or an existing one,
                        // so the player's next message is read as a new try.
                        player.sendMessage("§cНазвание слишком длинное, попробуйте ввести ещё раз");
                    } else {
                        // The name is checked and the guild saved with synchronous calls while
                        // still inside the chat event handler.
                        if (GuildsDatabase.loadGuildSync(name) != null) {
                            player.sendMessage("§cГильдия уже существует");
                        } else {
                            GPlayerHeader header = new GPlayerHeader(player.getUniqueId(), player.getName());
                            // Every collection and the upgrades object is set to a new empty
                            // instance, so the new guild starts with no managers, members,
                            // outgoing requests, coins or points.
                            Guild guild = new Guild();
                            guild.setName(name);
                            guild.setOwner(header);
                            guild.setManagers(new ArrayList<>());
                            guild.setMembers(new ArrayList<>());
                            guild.setOutcomingRequests(new ArrayList<>());
                            guild.setUpgrades(new Upgrades());
                            guild.setCoinsPerDay(new HashMap<>());
                            guild.setPoints(new HashMap<>());
                            GuildsDatabase.saveGuildSync(guild);
                            player.sendMessage("§fГильдия " + name + " §r§aсоздана!");
                            // Unregistering and opening the guild menu are done together in a
                            // scheduled task, so the root menu is built through the scheduler
                            // rather than inside the chat event handler.
                            Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), () -> {
                                HandlerList.unregisterAll(this);
                                new GuildRootGui(player, name, 0);
                            });
                        }
                    }
                }
            });
        });
    }

    private void addInviteButton(List<Guild> invites, int x) {
        // The lore lists every inviting guild by name, one line each, between a heading line and a
        // hint line.
        List<String> lore = new ArrayList<>();
        lore.add("§7Вас пригласили в гильдии:");
        for (Guild guild : invites) {
            lore.add("§f - " + guild.getName());
        }
        lore.add("§7Нажмите, чтобы принять");
        add(ItemUtils.getItem(Material.WOOL, 4, "§eЕсть приглашения", lore.toArray(new String[lore.size()])), Utils.toSlot(x, 1), e -> {
            new InvitesAcceptGui(player, invites);
        });
    }

    protected void onClose() {

    }
}
