/*
 * Builds the main guild screen: a six-row paged view whose player slots, from slot 18 on, list the
 * owner, then managers, then members, with action buttons in the top row chosen by the viewer's
 * role. redraw lets the parent draw the page, then fetches the guild through
 * GuildsDatabase.viewGuild and lays out the buttons in drawGui. Inviting works through chat: a
 * one-off Listener registered with BukkitGuilds reads this player's next messages, validates the
 * name, checks the target's settings and the guild's pending requests, records the invitation,
 * sends a plugin message and reopens this screen on the main thread.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.guild;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.bukkit.gui.PagedPlayerGui;
import ixririo.plugins.forine.guilds.bukkit.gui.dialogs.ChoiceGui;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.paged.MembersRemoveGui;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.utils.DataUtils;
import ixririo.plugins.forine.id.data.IdDatabase;
import ixririo.plugins.forine.settings.data.SettingsDatabase;

/*
 * Главная часть интерфейса гильдии: на этой вкладке игроку предоставляется привычное
 * управление гильдией.
 */
public class GuildRootGui extends PagedPlayerGui {

    /**
     * gname and page are kept so that the handlers below can reopen this screen on the same page.
     */
    public GuildRootGui(Player player, String gname, int page) {
        super(player, "Гильдия " + gname, 6, gname, page);
    }

    @Override
    protected void onPlayerClick(InventoryClickEvent e, GPlayerHeader header) {
        //Данный интерфейс не требует обработки нажатий на слоты с игроками
    }

    @Override
    protected ItemStack getPlayerIcon(Guild guild, GPlayerHeader header) {
        // The owner check comes first, then manager status by id; anyone else is labelled a
        // member.
        String rank = "§7" + (guild.getOwner().equals(header) ? "Создатель" :
                (guild.isManager(header.getId()) ? "Управляющий" : "Участник"));

        String online = header.isOnline() ? "§aОнлайн" : "§cОффлайн";

        // A player with no entry in the per-day coin map is shown as having earned 0.
        Integer coinsPerDay = guild.getCoinsPerDay().get(header);
        String coins = "§7Заработал золота: §f" + (coinsPerDay != null ? coinsPerDay : 0);

        return ItemUtils.getItem(Material.SKULL_ITEM, 3, "§e" + header.getName(), rank, online, coins);
    }

    @Override
    protected List<GPlayerHeader> getPlayers(Guild guild) {
        // The order here, owner, then managers, then members, is the order the heads appear in the
        // paged slots.
        List<GPlayerHeader> players = new ArrayList<>();
        players.add(guild.getOwner());
        players.addAll(guild.getManagers());
        players.addAll(guild.getMembers());
        return players;
    }

    @Override
    protected int getStartSlot() {
        // In a nine-wide inventory slot 18 starts the third row, which leaves the first two rows
        // for the buttons and the bank item.
        return 18;
    }

    @Override
    public void redraw() {
        super.redraw();
        // The buttons are added only when the guild data reaches drawGui, after the parent has
        // drawn the page.
        GuildsDatabase.viewGuild(gname, false, this::drawGui);
    }

    public void drawGui(Guild guild) {

        //проверка прав добавления игроков
        UUID uuid = player.getUniqueId();
        if (guild.isOwner(uuid) || guild.isManager(uuid)) {
            // Owners and managers can invite; everyone else gets a placeholder in slot 0 with no
            // click action.
            add(ItemUtils.getItem(Material.INK_SACK, 10, "§eПригласить игрока"), 0, e -> handleAddClick());
        } else {
            add(ItemUtils.getItem(Material.INK_SACK, 8, "§cНедоступно"), 0);
        }

        //проверка прав исключения игроков
        if (guild.isOwner(uuid)) {
            // The owner gets only the kick button, so the owner never reaches handleLeaveClick
            // from this screen.
            add(ItemUtils.getItem(Material.INK_SACK, 1, "§eВыгнать игроков"), 2, e -> handleKickClick());
        } else if (guild.isManager(uuid)) {
            // A manager can do both, so the click opens a two-option dialog: leave or kick.
            add(ItemUtils.getItem(Material.INK_SACK, 1, "§eВыгнать игроков или покинуть гильдию"), 2,
                    e -> new ChoiceGui(player, "Выберите действие",
                            "§eВыйти из гильдии", "§eВыгнать игроков", (ev) -> handleLeaveClick(), (ev) -> handleKickClick()));
        } else {
            add(ItemUtils.getItem(Material.INK_SACK, 1, "§eВыйти из гильдии"), 2, e -> handleLeaveClick());
        }

        //общие кнопки для всех игроков
        add(ItemUtils.getItem(Material.INK_SACK, 11, "§eУлучшения гильдии"), 4, e -> new GuildUpgradesGui(player, gname));
        add(ItemUtils.getItem(Material.INK_SACK, 14, "§eМагазин гильдии"), 6, e -> new GuildShopGui(player, gname));

        //настройки гильдии доступны только создателю
        if (guild.isOwner(uuid)) {
            // Only the owner gets the settings button; others see a placeholder with no click
            // action.
            add(ItemUtils.getItem(Material.INK_SACK, 12, "§eНастройки гильдии"), 8, e -> new GuildSettingsGui(player, gname));
        } else {
            add(ItemUtils.getItem(Material.INK_SACK, 8, "§cНедоступно"), 8);
        }

        //выводится банк гильдии
        add(ItemUtils.getItem(Material.GOLDEN_CARROT, "§eБанк гильдии", "§7Золота за день: §f" + guild.getSumPerDay() + "/" + guild.getUpgrades().getMaxCoinsPerDay()),
                Utils.toSlot(4, 5));
    }

    public void handleKickClick() {
        new MembersRemoveGui(player, gname, 0);
    }

    public void handleLeaveClick() {
        // This lookup only opens the confirmation; the removal runs in a second viewGuild call
        // after the player confirms.
        GuildsDatabase.viewGuild(gname, true, guild -> {
            UUID uuid = player.getUniqueId();

            Consumer<Guild> kickAction = (g) -> {
                // The player is removed by id from both the managers and the members lists; the
                // owner entry is never touched here.
                g.getManagers().removeIf(gp -> gp.getId().equals(uuid));
                g.getMembers().removeIf(gp -> gp.getId().equals(uuid));
                player.sendMessage("§cВы покинули гильдию");
                player.closeInventory();
            };

            // Answering no reopens this screen on the same page.
            new ChoiceGui(player, "Вы точно хотите покинуть гильдию?",
                    "§cНет", "§aДа", (e) -> new GuildRootGui(player, gname, page),
                    (e) -> GuildsDatabase.viewGuild(gname, true, kickAction));
        });
    }

    public void handleAddClick() {
        //проверка, что нельзя добавить больше игроков, чем позволяет уровень гильдии
        try {
            // Example: with 10 players in all() and a maximum of 10 members, 10 >= 10 blocks the
            // invite.
            GuildsDatabase.viewGuild(gname, false, guild -> {
                if (guild.all().size() >= guild.getUpgrades().getMaxMembers()) {
                    player.sendMessage("§cНельзя добавить ещё игроков, достигнут лимит");
                    throw new IllegalStateException();
                }
            });
        } catch (IllegalStateException ex) {
            // The IllegalStateException thrown from the callback, once caught here, ends the
            // method before the chat prompt opens.
            return;
        }

        player.closeInventory();
        player.sendMessage("§aВведите имя игрока, или cancel для отмены");

        BukkitGuilds.getInstance().registerPrompt(player, new Listener() {

            // Set once an invitation has been recorded; the next chat event from this player then
            // only unregisters the listener and is left uncancelled.
            private boolean invited;

            @EventHandler
            public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
                // Chat from every player reaches this listener, so events from anyone but the
                // inviting player are ignored.
                if (e.getPlayer() != player) {
                    return;
                }
                if (invited) {
                    HandlerList.unregisterAll(this);
                    return;
                }

                // Cancelled so that the typed name is not shown in public chat.
                e.setCancelled(true);

                // Unregisters the prompt and reopens the screen; it is always scheduled with
                // runTask because this event can fire off the main server thread.
                Runnable cancelAction = () -> {
                    HandlerList.unregisterAll(this);
                    new GuildRootGui(player, gname, page);
                };

                // The name must be letters, digits or underscores: "Steve!" is rejected, while
                // "cancel" also fits the pattern, passes the first check and is caught by the
                // else-if.
                String name = e.getMessage();

                //проверка, что имя было введено корректно
                if (!name.matches("[a-zA-Z0-9_]+")) {
                    player.sendMessage("§cНеправильное имя игрока");
                    player.sendMessage("§cВведите другое имя, или cancel для отмены");
                    return;
                } else if (name.equals("cancel")) {
                    Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), cancelAction);
                    return;
                }

                // A null id means no player of that name is known, so the prompt asks again.
                UUID playerId = IdDatabase.getId(name);

                //проверка, что игрок такой вообще играл
                if (playerId == null) {
                    player.sendMessage("§cИгрок с таким именем никогда не играл на сервере");
                    player.sendMessage("§cВведите другое имя, или cancel для отмены");
                    return;
                }

                //проверка, что игрок уже не состоит в гильдии
                if (GuildsDatabase.getGuildOf(playerId) != null) {
                    player.sendMessage("§cИгрок состоит в другой гильдии");
                    player.sendMessage("§cВведите другое имя, или cancel для отмены");
                    return;
                }

                //проверка, что игрок разрешает приглашать себя в гильдии
                SettingsDatabase.modifySettings(playerId, settings -> {

                    //если он разрешил, то всё хорошо
                    if (settings.isGuilds()) {

                        //проверка, что игрок уже не приглашён в эту гильдию
                        GuildsDatabase.viewGuild(gname, true, guild -> {
                            // A player counts as already invited if either the id or the name
                            // matches a pending request.
                            List<GPlayerHeader> requests = guild.getOutcomingRequests();

                            for (GPlayerHeader header : requests) {
                                if (header.getId().equals(playerId) || header.getName().equals(name)) {
                                    player.sendMessage("§cИгрок уже приглашён в вашу гильдию");
                                    player.sendMessage("§cВведите другое имя, или cancel для отмены");
                                    return;
                                }
                            }

                            //всем проверкам игрок прошёл, добавляем его как приглашённого
                            requests.add(new GPlayerHeader(playerId, name));

                            player.sendMessage("§aПриглашение отправлено игроку " + name);

                            // For player Alex and guild Red this sends "invite^Alex/Red".
                            String message = "invite^" + name + "/" + gname;
                            player.sendPluginMessage(BukkitGuilds.getInstance(), DataUtils.CHANNEL, message.getBytes());

                            // The flag covers any chat that arrives before the scheduled task
                            // unregisters the listener.
                            Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), cancelAction);
                            invited = true;
                        });

                    } else {
                        //если игрок не разрешал, то увы
                        player.sendMessage("§cЭтот игрок не разрешает приглашать его в гильдии");
                        player.sendMessage("§cВведите другое имя, или cancel для отмены");
                    }

                    // The callback returns false on every path, both when the invite goes ahead
                    // and when it is refused.
                    return false;
                });
            }

        });
    }

}
