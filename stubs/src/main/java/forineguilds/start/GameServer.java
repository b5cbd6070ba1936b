// Stand-in for the Bukkit game server (no served build exists; a whole host is not rebuilt): loads the plug-ins
// of plugins/ under its folder, hands out their commands, calls listeners (chat on a thread of its own), runs
// main-thread tasks after the current action, and sends plugin messages through a player's connection to the proxy
// in front of it.
package forineguilds.start;

import java.io.File;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

import net.md_5.bungee.BungeeCord;

public class GameServer implements Server, PluginManager, BukkitScheduler, Messenger, ItemFactory {

    private final File folder;
    private final PrintStream out;
    private final BungeeCord proxy;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, GamePlayer> players = new ConcurrentHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private Thread mainThread;

    public GameServer(File folder, PrintStream out, BungeeCord proxy) {
        this.folder = folder;
        this.out = out;
        this.proxy = proxy;
    }

    /** Becomes the server, then loads and enables the plug-ins of plugins/. */
    public void start() throws Exception {
        Bukkit.setServer(this);
        mainThread = Thread.currentThread();
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            JavaPlugin plugin = JavaPluginLoader.load(jar);
            plugins.put(plugin.getName(), plugin);
            plugin.onEnable();
        }
        runTasks();
    }

    public GamePlayer join(String name, UUID id, List<String> permissions) {
        GamePlayer player = new GamePlayer(this, name, id, Set.copyOf(permissions));
        players.put(name.toLowerCase(), player);
        return player;
    }

    /** The player types /command args. */
    public void command(Player player, String command, String[] args) {
        for (JavaPlugin plugin : plugins.values()) {
            PluginCommand known = plugin.getCommand(command);
            if (known != null && known.getExecutor() != null) {
                known.getExecutor().onCommand(player, known, command, args);
                return;
            }
        }
        player.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** The player types a chat line, heard on a chat thread as on a real server; unless a listener cancels it, every
     * player reads it. */
    public void chat(Player player, String text) throws Exception {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
        FutureTask<Void> heard = new FutureTask<>(() -> callEvent(event), null);
        new Thread(heard, "Async Chat Thread").start();
        heard.get();
        if (!event.isCancelled()) {
            // Recipients and any message or format a listener sets are ignored here; Bukkit sends
            // the event's message, in its format, to its recipients.
            players.values().forEach(p -> p.sendMessage("<" + player.getName() + "> " + text));
        }
    }

    /** Sends a plugin message through the player's connection to the proxy. */
    public void forward(Player player, String channel, byte[] message) {
        proxy.receive(player.getName(), channel, message);
    }

    /** Runs the main-thread tasks, and those they add; tells whether there were any. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            task.run();
        }
        return ran;
    }

    boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    PrintStream out() {
        return out;
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Messenger getMessenger() {
        return this;
    }

    @Override
    public ItemFactory getItemFactory() {
        return this;
    }

    @Override
    public GamePlayer getPlayer(String name) {
        // Only the exact name in any case matches, whereas Bukkit's getPlayer also matches a name
        // prefix.
        return players.get(name.toLowerCase());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Any size is accepted here, whereas Bukkit requires a multiple of 9 for a chest.
        ItemStack[] slots = new ItemStack[size];
        return new Inventory() {
            public String getTitle() {
                return title;
            }

            public int getSize() {
                return size;
            }

            public ItemStack getItem(int slot) {
                return slots[slot];
            }

            public void setItem(int slot, ItemStack item) {
                slots[slot] = item;
            }

            public InventoryHolder getHolder() {
                return owner;
            }
        };
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        HandlerList.register(listener);
    }

    @Override
    public void callEvent(Event event) {
        HandlerList.call(event);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // The plugin is ignored, so Sched's null works here; Bukkit's scheduler rejects a null
        // plugin.
        tasks.add(task);
        return new BukkitTask() {
        };
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        channels.add(plugin.getName() + "/" + channel);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return channels.contains(plugin.getName() + "/" + channel);
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        return StandInMeta.of(material);
    }
}
