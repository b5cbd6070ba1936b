/*
 * Builds the guild settings menu and the chat prompts behind its buttons. redraw() places the
 * ownership, managers and delete buttons directly and reads the guild through
 * GuildsDatabase.viewGuild to choose, for the MOTD, tag and banner slots, either an edit button or
 * a grey "not purchased" placeholder. The tag and MOTD buttons close the inventory and register an
 * anonymous chat Listener that captures the player's next messages. That listener unregisters
 * itself and reopens a fresh settings menu on the server thread. The banner button hands off to
 * BannerCreatorGui and writes the returned banner back.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.guild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Sched;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.bukkit.gui.RedrawableGui;
import ixririo.plugins.forine.guilds.bukkit.gui.banner.BannerCreatorGui;
import ixririo.plugins.forine.guilds.bukkit.gui.dialogs.ChoiceGui;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.paged.ManagersGui;
import ixririo.plugins.forine.guilds.bukkit.gui.impl.paged.OwnershipGiveGui;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.data.banners.GuildBanner;

public class GuildSettingsGui extends RedrawableGui {

    public GuildSettingsGui(Player player, String name) {
        super(player, "Настройки гильдии", 5, name);
        // The back arrow sits in a slot that redraw() does not touch, so it is added once here
        // rather than on every redraw.
        this.add(ItemUtils.getItem(Material.ARROW, "§eНазад"), Utils.toSlot(4, 3), (e) -> {
            new GuildRootGui(player, name, 0);
        });
        // redraw() is called last so the superclass has already stored the guild name it reads as
        // gname.
        redraw();
    }

    @Override
    public void redraw() {
        this.add(ItemUtils.getItem(Material.NETHER_STAR, "§eПередать полномочия"), Utils.toSlot(1, 1), (e) -> new OwnershipGiveGui(player, gname, 0));
        this.add(ItemUtils.getItem(Material.MAGMA_CREAM, "§eНазначение управляющих"), Utils.toSlot(2, 1), (e) -> new ManagersGui(player, gname, 0));
        // The three purchasable features share one lookup. A null MOTD, tag or banner means the
        // feature was never bought, so that slot gets a click-less placeholder.
        GuildsDatabase.viewGuild(gname, false, (guild) -> {
            if (guild.getMotd() != null) {
                this.add(ItemUtils.appendLore(ItemUtils.getItem(Material.SIGN, "§eИзменить MOTD", "§7Текущий MOTD:"), guild.getMotd()), Utils.toSlot(3, 1), (e) -> {
                    handleMOTDClick();
                });
            } else {
                this.add(ItemUtils.getItem(Material.INK_SACK, 8, "§cMOTD не куплено", "§7Приобретите эту функцию в магазине"), Utils.toSlot(3, 1));
            }
            if (guild.getTag() != null) {
                this.add(ItemUtils.getItem(Material.NAME_TAG, "§eИзменить тег", "§7Текущий тег: " + guild.getTag()), Utils.toSlot(5, 1), (e) -> {
                    handleTagClick();
                });
            } else {
                this.add(ItemUtils.getItem(Material.INK_SACK, 8, "§cТег не куплен", "§7Приобретите эту функцию в магазине"), Utils.toSlot(5, 1));
            }
            GuildBanner banner = guild.getBanner();
            if (banner != null) {
                // A banner object that exists but is empty counts as bought but not yet designed.
                // Both banner branches open the same editor.
                if (banner.isEmpty()) {
                    this.add(ItemUtils.getItem(Material.BANNER, "§eСоздать флаг", "§7Флаг ещё не создавался", "§7Вы можете его создать"), Utils.toSlot(6, 1), (e) -> {
                        handleBannerClick();
                    });
                } else {
                    this.add((ItemStack) banner.getItem("§eИзменить флаг", "§7Вы можете установить флаг заново"), Utils.toSlot(6, 1), (e) -> {
                        handleBannerClick();
                    });
                }
            } else {
                this.add(ItemUtils.getItem(Material.INK_SACK, 8, "§cФлаг гильдии не куплен", "§7Приобретите эту функцию в магазине"), Utils.toSlot(6, 1));
            }
        });
        this.add(ItemUtils.getItem(Material.INK_SACK, 1, "§cУдалить гильдию"), Utils.toSlot(7, 1), (e) -> {
            // The first handler ("no") just reopens this menu. The second ("yes") deletes the
            // guild and closes the inventory instead of returning anywhere.
            new ChoiceGui(player, "Удалить гильдию?", "§cНет, не удалять", "§aДа, удалить", (ev) -> {
                new GuildSettingsGui(player, gname);
            }, (ev) -> {
                GuildsDatabase.deleteGuild(gname);
                player.sendMessage("§6Гильдия " + gname + " §6удалена.");
                player.closeInventory();
            });
        });
    }

    public void handleTagClick() {
        player.closeInventory();
        // Reads the new tag from the player's next chat message
        BukkitGuilds.getInstance().registerPrompt(player, new Listener() {

            {
                // The instance initializer sends the instructions as soon as the listener is
                // built, before it is registered.
                sendMessage();
            }

            @EventHandler
            public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
                // Every player's chat reaches this listener, so messages from anyone else are
                // ignored by reference comparison.
                if (e.getPlayer() != player) return;
                // Cancelling keeps the typed tag or command out of public chat.
                e.setCancelled(true);
                String msg = e.getMessage();
                if (msg.equalsIgnoreCase("cancel")) {
                    end();
                } else if (msg.equalsIgnoreCase("clear")) {
                    GuildsDatabase.viewGuild(gname, true, (g) -> {
                        // Clearing stores an empty string rather than null, so the next redraw
                        // still shows the "change tag" button and not the "not purchased"
                        // placeholder.
                        g.setTag("");
                    });
                    end();
                } else {
                    // The length limit is checked on the raw text, before decoration. On failure
                    // the listener stays registered and waits for another attempt.
                    if (msg.length() > 10) {
                        player.sendMessage("§aТег слишком длинный (больше 10 символов)");
                        player.sendMessage("§7Для отмены введите §lcancel");
                        return;
                    }
                    GuildsDatabase.viewGuild(gname, true, (g) -> {
                        // The tag is stored already formatted. For example, "abc" becomes
                        // "§7[abc]", so the stored value can exceed 10 characters.
                        g.setTag("§7[" + msg + "]");
                    });
                    end();
                }
            }

            private void sendMessage() {
                player.sendMessage("§aВведите тег не длиннее 10 символов");
                player.sendMessage("§7Для отмены введите §lcancel");
                player.sendMessage("§7Для очистки тега введите §lclear");
            }

            private void end() {
                // AsyncPlayerChatEvent is delivered off the main thread, so unregistering and
                // opening the inventory are deferred to a synchronous task. Unregistering stops
                // later chat from still being captured.
                Sched.sync(() -> {
                    HandlerList.unregisterAll(this);
                    new GuildSettingsGui(player, gname);
                });
            }

        });
    }

    public void handleMOTDClick() {
        player.closeInventory();
        // Collects up to 5 MOTD lines from the player's chat messages
        BukkitGuilds.getInstance().registerPrompt(player, new Listener() {

            // num is both the count of collected lines and the index of the next free slot in
            // accumulated, from 0 to 5.
            private int num = 0;
            private String[] accumulated = new String[5];

            {
                sendMessage();
            }

            @EventHandler
            public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
                if (e.getPlayer() != player) return;
                e.setCancelled(true);
                String msg = e.getMessage();
                if (msg.equalsIgnoreCase("cancel")) {
                    end();
                } else if (msg.equalsIgnoreCase("clear")) {
                    GuildsDatabase.viewGuild(gname, true, (g) -> {
                        g.setMotd(new String[0]);
                    });
                    end();
                } else if (msg.equalsIgnoreCase("save")) {
                    GuildsDatabase.viewGuild(gname, true, (g) -> {
                        // Only the filled prefix is saved. For example, two lines then "save"
                        // gives a two-element array. Saving with no lines gives the same empty
                        // array as "clear".
                        g.setMotd(Arrays.copyOf(accumulated, num));
                    });
                    end();
                } else {
                    // Once five lines are held, further text is refused but the prompt stays open
                    // until save, cancel or clear.
                    if (num >= 5) {
                        player.sendMessage("§cВы ввели уже все 5 строк");
                        player.sendMessage("§7Для сохранения введите §lsave");
                        player.sendMessage("§7Для отмены введите §lcancel");
                    } else {
                        // '&' is turned into the section sign so players can type colour codes.
                        // For example, "&aHello" is stored as "§aHello".
                        accumulated[num++] = msg.replace('&', '§');
                        sendMessage();
                    }
                }
            }

            private void sendMessage() {
                // num + 1 shows the 1-based number of the line about to be entered, which is
                // correct both on the first prompt and after each added line.
                player.sendMessage("§aВведите строку MOTD #" + (num + 1));
                player.sendMessage("§7Для сохранения введите §lsave");
                player.sendMessage("§7Для отмены введите §lcancel");
                player.sendMessage("§7Для очистки MOTD введите §lclear");
            }

            private void end() {
                // This is the same main-thread hand-off as in the tag prompt. Here the menu is
                // opened before unregistering, but both happen in one task.
                Bukkit.getScheduler().runTask(BukkitGuilds.getInstance(), () -> {
                    new GuildSettingsGui(player, gname);
                    HandlerList.unregisterAll(this);
                });
            }

        });
    }

    public void handleBannerClick() {
        player.closeInventory();
        new BannerCreatorGui(player, (item) -> {
            // The crafted banner item is reduced to plain data: the base colour's data byte plus,
            // for each pattern in order, its colour data byte and pattern identifier.
            BannerMeta meta = (BannerMeta) item.getItemMeta();
            byte base = meta.getBaseColor().getData();
            List<GuildBanner.GuildBannerPattern> patterns = new ArrayList<>();
            for (Pattern p : meta.getPatterns()) {
                patterns.add(new GuildBanner.GuildBannerPattern(p.getColor().getData(), p.getPattern().getIdentifier()));
            }
            GuildBanner banner = new GuildBanner(base, patterns);
            GuildsDatabase.viewGuild(gname, true, (g) -> {
                g.setBanner(banner);
            });
            // The menu is reopened right after the write is requested, without waiting on the
            // lookup callback.
            new GuildSettingsGui(player, gname);
        });
    }
}
