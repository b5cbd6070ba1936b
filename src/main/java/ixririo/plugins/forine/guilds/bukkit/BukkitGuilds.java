/*
 * Runs the guilds side on each Bukkit server. It registers the outgoing channel and forwards skin
 * and status data to the listeners in dataListeners. Unless apiMode is set in config, it also
 * installs the guilds command, prompt cleanup on quit and a guild banner hook. The opened map
 * tracks each player's open guild GUI so redrawAll can refresh or close it, and prompts holds at
 * most one chat prompt listener per player. addGuildCoins and getGuildTag look up the player's
 * guild in GuildsDatabase and answer through callbacks.
 */
package ixririo.plugins.forine.guilds.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import ixririo.plugins.commons.messaging.PlayerSkinAndStatusBukkitSide;
import ixririo.plugins.forine.gadgets.bukkit.events.ForineHelmetSetEvent;
import ixririo.plugins.forine.gadgets.bukkit.modules.armory.banners.BannerType;
import ixririo.plugins.forine.guilds.bukkit.commands.GuildsCommand;
import ixririo.plugins.forine.guilds.bukkit.gui.RedrawableGui;
import ixririo.plugins.forine.guilds.bukkit.rewrite.LockedGuilds;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.utils.DataUtils;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class BukkitGuilds extends JavaPlugin {

    private static BukkitGuilds instance;
    /**
     * Maps each player to the guild GUI they have open; callers read and change it through
     * getOpened.
     */
    private final Map<Player, RedrawableGui> opened = new HashMap<>();
    private final List<PlayerSkinAndStatusBukkitSide.PlayerDataListener> dataListeners = new ArrayList<>();
    private final Map<Player, Listener> prompts = new HashMap<>();

    @Override
    public void onEnable() {
        BukkitGuilds.instance = this;

        Bukkit.getMessenger().registerOutgoingPluginChannel(this, DataUtils.CHANNEL);

        // One listener is registered with PlayerSkinAndStatusBukkitSide and passes each update to
        // every entry of dataListeners, so entries added later through getDataListeners still
        // receive data.
        PlayerSkinAndStatusBukkitSide.addListener((p, id, data, online)
                -> this.dataListeners.forEach(onData -> onData.onData(p, id, data, online)));

        saveDefaultConfig();

        if (!this.getConfig().getBoolean("apiMode")) {
            getCommand("guilds").setExecutor(new GuildsCommand());

            Bukkit.getPluginManager().registerEvents(new Listener() {
                @EventHandler
                public void onPlayerQuit(PlayerQuitEvent e) {
                    // Removing the prompt on quit frees the map entry and unregisters its
                    // handlers, so the prompt no longer handles events for the player who left.
                    Listener prompt = prompts.remove(e.getPlayer());
                    if (prompt != null) {
                        HandlerList.unregisterAll(prompt);
                    }
                }
            }, this);

            try {
                // Checks that the gadgets event class is present; if it is absent, the banner hook
                // is skipped and the plugin still enables.
                Class.forName("ixririo.plugins.forine.gadgets.bukkit.events.ForineHelmetSetEvent");

                Bukkit.getPluginManager().registerEvents(new Listener() {
                    @EventHandler
                    public void onForineHelmetSet(ForineHelmetSetEvent e) {
                        // When the helmet being set is BannerType.BANNER_41 and the player's guild
                        // has a non-empty banner, the item is replaced with the guild's banner
                        // item, named after the guild.
                        if (e.getGadgets().getBanner() == BannerType.BANNER_41) {
                            Guild guild = GuildsDatabase.getGuildOf(e.getPlayer().getUniqueId());

                            if (guild != null && guild.getBanner() != null && !guild.getBanner().isEmpty()) {
                                String name = "§eФлаг гильдии " + guild.getName();

                                e.setItem((ItemStack) guild.getBanner().getItem(name));
                            }
                        }
                    }
                }, this);
            } catch (ClassNotFoundException e) {
                System.err.println("Unable to hook guild banners");
            }
        }

        LockedGuilds.init();

        GuildsDatabase.connect(SQLConnectionAPI.getConnection(this));
    }

    /**
     * @param gname if null, every opened gui is checked against the given guild
     */
    public void redrawAll(String gname, Guild guild) {
        // Iterates a copy of the values so the loop does not depend on changes to opened while
        // GUIs close or redraw. With gname set, only GUIs for that guild name are checked. Each
        // viewer still in the guild gets a redraw; the others get a message and their inventory
        // closed.
        new ArrayList<>(opened.values()).forEach(gui -> {
            if (gname != null && !gui.getGname().equals(gname)) {
                return;
            }

            UUID id = gui.getPlayer().getUniqueId();

            boolean stillIn = guild.isOwner(id) || guild.isManager(id) || guild.isMember(id);

            if (!stillIn) {
                gui.getPlayer().sendMessage("§cВас выгнали из гильдии :(");

                gui.getPlayer().closeInventory();
            } else {
                gui.redraw();
            }
        });
    }

    /**
     * Registers a chat prompt of the player in place of the one they had; it also ends when the player quits.
     */
    public void registerPrompt(Player player, Listener prompt) {
        Listener old = prompts.put(player, prompt);
        if (old != null) {
            HandlerList.unregisterAll(old);
        }
        Bukkit.getPluginManager().registerEvents(prompt, this);
    }

    public void addGuildCoins(Player player, int value, BiConsumer<CoinsAddResult, Integer> callback) {
        Guild guild = GuildsDatabase.getGuildOf(player.getUniqueId());

        if (guild != null) {
            int val = value;

            // The daily cap limits the grant. With a cap of 100, 80 already given today and value
            // 50, available is 20, so 20 is added to the player's daily entry and to the guild
            // total before saving. When nothing is left, the callback still reports SUCCESS, with
            // 0.
            int available = guild.getUpgrades().getMaxCoinsPerDay() - guild.getSumPerDay();

            if (available > 0) {
                if (val > available) {
                    val = available;
                }

                GPlayerHeader header = new GPlayerHeader(player.getUniqueId(), player.getName());

                Integer coins = guild.getCoinsPerDay().get(header);

                guild.getCoinsPerDay().put(header, coins == null ? val : coins + val);

                guild.setCoins(guild.getCoins() + val);

                GuildsDatabase.saveGuildSync(guild);
            } else {
                val = 0;
            }

            callback.accept(CoinsAddResult.SUCCESS, val);
        } else {
            callback.accept(CoinsAddResult.NO_GUILD, 0);
        }
    }

    /**
     * Calls the consumer synchronously with the guild's tag, or with null when the player has no
     * guild.
     */
    public void getGuildTag(Player player, Consumer<String> consumer) {
        Guild guild = GuildsDatabase.getGuildOf(player.getUniqueId());

        if (guild != null) {
            consumer.accept(guild.getTag());
        } else {
            consumer.accept(null);
        }
    }

    public static BukkitGuilds getInstance() {
        return instance;
    }

    /**
     * Returns the map itself, so changes made by callers affect redrawAll.
     */
    public Map<Player, RedrawableGui> getOpened() {
        return opened;
    }

    public List<PlayerSkinAndStatusBukkitSide.PlayerDataListener> getDataListeners() {
        return dataListeners;
    }

}
