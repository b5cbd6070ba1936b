/*
 * Runs the guilds side on the BungeeCord proxy. On enable it loads or creates config.yml, connects
 * GuildsDatabase, registers the plugin channel and a listener, and schedules a daily
 * recalculation. Backend servers send text messages over that channel, and PluginListener passes
 * them to acceptMessage, which splits out a type and slash-separated arguments and tells the
 * affected online players. The static instance set in onEnable is used by recalculateGuilds,
 * acceptMessage and the listener to schedule async work, so onEnable has to run before any of
 * them.
 */
package ixririo.plugins.forine.guilds;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

import ixririo.apps.forine.notifyserver.api.NotifyAPI;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.utils.DataUtils;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class ForineGuilds extends Plugin {

    /**
     * Set once in onEnable; getInstance returns null before then.
     */
    private static ForineGuilds instance;

    private Configuration config;

    @Override
    public void onEnable() {
        ForineGuilds.instance = this;

        loadConfig();

        GuildsDatabase.connect(SQLConnectionAPI.getConnection(this));

        BungeeCord.getInstance().registerChannel(DataUtils.CHANNEL);
        BungeeCord.getInstance().getPluginManager().registerListener(this, new PluginListener());

        // Builds 23:00:00 local time of today as the first run; the milliseconds of the current
        // time are left as they are.
        Date elevenPM = new Date();
        elevenPM.setHours(23);
        elevenPM.setMinutes(0);
        elevenPM.setSeconds(0);

        long pluginStartTime = System.currentTimeMillis();

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // If 23:00 has already passed today, Timer runs the task at once. This guard skips
                // any run within the first 60 000 ms after enable, so a late start waits for the
                // next run, every 86 400 000 ms (24 hours) after the first.
                if (System.currentTimeMillis() - pluginStartTime < 60000L) {
                    return;
                }

                recalculateGuilds();
            }
        }, elevenPM, 86400000L);
    }

    /**
     * Runs off the proxy thread. For each stored guild it empties the per-day coin records, adds
     * the upgrade's daily guild points to every member returned by all(), saves the guild and
     * sends a redraw notice with its name. For example, with 5 points per day a member at 12 goes
     * to 17, and a member with no entry starts at 5.
     */
    public static void recalculateGuilds() {
        BungeeCord.getInstance().getScheduler().runAsync(getInstance(), () -> {
            List<Guild> all = GuildsDatabase.getAllSync();

            System.out.println("[GuildsRecalculator] STARTING RECALCULATION");

            for (Guild guild : all) {
                System.out.println("[GuildsRecalculator] Processing guild " + guild.getName());

                guild.getCoinsPerDay().clear();

                int add = guild.getUpgrades().getGuildPointsPerDay();

                for (GPlayerHeader member : guild.all()) {
                    Integer points = guild.getPoints().get(member);

                    guild.getPoints().put(member, points == null ? add : points + add);
                }

                GuildsDatabase.saveGuildSync(guild);

                NotifyAPI.notify("data", new String[]{"guilds", "redraw", guild.getName()});
            }

            System.out.println("[GuildsRecalculator] END");
        });
    }

    /**
     * Creates the data folder if needed. An existing config.yml is loaded; otherwise the bundled
     * config.yml is loaded and written out as that file. A folder or IO failure aborts enable with
     * a RuntimeException.
     */
    private void loadConfig() {
        if (!getDataFolder().exists() && !getDataFolder().mkdir()) {
            throw new RuntimeException("Can't create data folder!");
        }

        File file = new File(this.getDataFolder(), "config.yml");

        ConfigurationProvider provider = ConfigurationProvider.getProvider(YamlConfiguration.class);

        if (file.exists()) {
            try {
                config = provider.load(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        } else {
            config = provider.load(this.getResourceAsStream("config.yml"));

            try {
                provider.save(this.config, file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Expects type^arg1/arg2/...: the text before the first '^' is the type and the rest is split
     * on '/'. For example, invite^Steve/Knights gives type invite and args [Steve, Knights].
     * Without a '^', indexOf returns -1 and substring throws.
     */
    private static void acceptMessage(String message) {
        String type = message.substring(0, message.indexOf('^'));

        message = message.substring(message.indexOf('^') + 1);

        acceptMessage(type, message.split("/"));
    }

    /**
     * Types not listed match no case and are ignored. Players not online on the proxy are skipped,
     * and an args array too short for its type throws ArrayIndexOutOfBoundsException.
     */
    private static void acceptMessage(String type, String[] args) {
        switch (type) {
            case "invite":
                // invite^[user to invite]/[guild name]
            {
                ProxiedPlayer player = BungeeCord.getInstance().getPlayer(args[0]);

                if (player != null) {
                    player.sendMessage("§aВас пригласили в гильдию " + args[1] + "§r§a.");
                    player.sendMessage("§aВведите /guilds, чтобы открыть меню гильдий");
                }
            }
            break;

            case "remove":
                // remove^[removed player nick]
            {
                ProxiedPlayer player = BungeeCord.getInstance().getPlayer(args[0]);

                if (player != null) {
                    player.sendMessage("§cВас выгнали из гильдии.");
                }
            }
            break;

            case "level":
                // level^[guild level]/[player1 nick]/[player2 nick]/[...]
            {
                String level = args[0];

                for (int i = 1; i < args.length; i++) {
                    ProxiedPlayer player = BungeeCord.getInstance().getPlayer(args[i]);

                    if (player != null) {
                        player.sendMessage("§aУровень вашей гильдии повышен до " + level);
                    }
                }
            }
            break;

            case "chat":
                // chat^[guild name]/[author nick]/[text]
            {
                String guild = args[0];
                String nick = args[1];
                // Because the payload was split on '/', only the chat text up to its first slash
                // is shown.
                String message = args[2];

                String format = "§2" + guild + " §a" + nick + " §f" + message;

                // Loads the guild asynchronously. Each online player who is its owner, a manager
                // or a member gets the formatted line, and an unknown guild name drops the
                // message.
                BungeeCord.getInstance().getScheduler().runAsync(getInstance(), () -> {
                    Guild target = GuildsDatabase.loadGuildSync(guild);

                    if (target == null) {
                        return;
                    }

                    for (ProxiedPlayer player : BungeeCord.getInstance().getPlayers()) {
                        UUID id = player.getUniqueId();

                        if (target.isOwner(id) || target.isManager(id) || target.isMember(id)) {
                            player.sendMessage(format);
                        }
                    }
                });
            }
            break;

            case "new":
                // notify new member
                // new^[member nick]/[player1 nick]/[player2 nick]/[...]
            {
                String nick = args[0];

                for (int i = 1; i < args.length; i++) {
                    ProxiedPlayer player = BungeeCord.getInstance().getPlayer(args[i]);

                    if (player != null) {
                        player.sendMessage("§aК вашей гильдии присоединяется §f" + nick);
                    }
                }
            }
            break;
        }
    }

    public static class PluginListener implements Listener {

        @EventHandler
        public void onPostLogin(PostLoginEvent e) {
            BungeeCord.getInstance().getScheduler().runAsync(getInstance(), () -> {
                UUID id = e.getPlayer().getUniqueId();

                // Only the first guild that contains the player is used; its MOTD lines are sent
                // if it has any.
                for (Guild guild : GuildsDatabase.getAllSync()) {
                    if (guild.isOwner(id) || guild.isManager(id) || guild.isMember(id)) {
                        if (guild.getMotd() != null) {
                            for (String line : guild.getMotd()) {
                                e.getPlayer().sendMessage(line);
                            }
                        }

                        break;
                    }
                }
            });
        }

        @EventHandler
        public void onPluginMessage(PluginMessageEvent e) {
            if (e.getTag().equals(DataUtils.CHANNEL)) {
                // Only messages coming from a backend server are handled, not ones sent by a
                // player's client.
                if (!(e.getSender() instanceof Server)) {
                    return;
                }

                acceptMessage(new String(e.getData()));
            }
        }

    }

    public static ForineGuilds getInstance() {
        return instance;
    }

}
