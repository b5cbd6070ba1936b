// Stand-in for the BungeeCord proxy (net.md_5.bungee.BungeeCord is not served; its API, used here for real, is):
// loads plug-ins from the jars in plugins/ under its folder with the API's own PluginManager, runs runAsync tasks on
// another thread, registers channels and knows the online players by name. Its connections answer what the
// plug-ins call; every message a player gets is printed with the player's name. Nothing else is stood in.
package net.md_5.bungee;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.PluginMessageEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeCord extends ProxyServer {

    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, ProxiedPlayer> players = new ConcurrentHashMap<>();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private final ExecutorService async = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "BungeeCord async");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger pending = new AtomicInteger();
    private final TaskScheduler scheduler = (TaskScheduler) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{TaskScheduler.class}, (self, method, args) -> {
                // Only runAsync is answered; schedule, cancel and the other TaskScheduler methods
                // throw here, while BungeeCord's scheduler carries them out.
                if (!method.getName().equals("runAsync")) throw new UnsupportedOperationException(method.getName());
                pending.incrementAndGet();
                async.execute(() -> {
                    try {
                        ((Runnable) args[1]).run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    } finally {
                        pending.decrementAndGet();
                    }
                });
                // Gives null where the API's runAsync returns a ScheduledTask.
                return null;
            });

    public BungeeCord(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
    }

    public static BungeeCord getInstance() {
        return (BungeeCord) ProxyServer.getInstance();
    }

    /** Becomes the proxy, then loads and enables the plug-ins of plugins/. */
    public void start() {
        ProxyServer.setInstance(this);
        getPluginsFolder().mkdirs();
        pluginManager.detectPlugins(getPluginsFolder());
        pluginManager.loadPlugins();
        pluginManager.enablePlugins();
    }

    /** The player logs in (PostLoginEvent) and is connected to the one game server. */
    public ProxiedPlayer login(String name, UUID id) {
        Server server = (Server) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Server.class},
                (self, method, args) -> answer(self, method.getName(), args, "server of " + name));
        ProxiedPlayer player = (ProxiedPlayer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ProxiedPlayer.class},
                (self, method, args) -> switch (method.getName()) {
                    case "getName" -> name;
                    case "getUniqueId" -> id;
                    case "getServer" -> server;
                    case "sendMessage" -> {
                        // Only the String form prints; the BaseComponent forms throw here, while a
                        // real player is sent them.
                        if (!(args[0] instanceof String)) throw new UnsupportedOperationException("sendMessage(components)");
                        out.println("[proxy] " + name + ": " + args[0]);
                        yield null;
                    }
                    // Other player methods, such as connect or hasPermission, throw here.
                    default -> answer(self, method.getName(), args, name);
                });
        players.put(name.toLowerCase(), player);
        pluginManager.callEvent(new PostLoginEvent(player));
        return player;
    }

    private static Object answer(Object self, String method, Object[] args, String name) {
        return switch (method) {
            case "toString" -> name;
            case "hashCode" -> System.identityHashCode(self);
            case "equals" -> self == args[0];
            default -> throw new UnsupportedOperationException(method);
        };
    }

    /** A plugin message from the game server through this player's connection reaches the proxy's listeners. */
    public void receive(String player, String channel, byte[] data) {
        ProxiedPlayer sender = getPlayer(player);
        pluginManager.callEvent(new PluginMessageEvent(sender.getServer(), sender, channel, data));
    }

    /** Waits until no runAsync task is left. */
    public void awaitAsync() throws InterruptedException {
        while (pending.get() > 0) {
            Thread.sleep(5);
        }
    }

    @Override
    public String getName() {
        // Throws, where BungeeCord returns its name.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public ProxiedPlayer getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    @Override
    public ProxiedPlayer getPlayer(UUID id) {
        // Throws, where the real proxy finds the online player with this UUID.
        throw new UnsupportedOperationException();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public void registerChannel(String channel) {
        channels.add(channel);
    }

    @Override
    public void unregisterChannel(String channel) {
        // Throws instead of removing the channel.
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getChannels() {
        return channels;
    }

    @Override
    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    @Override
    public TaskScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public int getOnlineCount() {
        // Throws instead of counting the players online.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getTranslation(String name, Object... args) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo getServerInfo(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ConfigurationAdapter getConfigurationAdapter() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ReconnectHandler getReconnectHandler() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setReconnectHandler(ReconnectHandler handler) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stop(String reason) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getGameVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getProtocolVersion() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CommandSender getConsole() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(String message) {
        // Broadcasts throw instead of messaging every player.
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent... message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void broadcast(BaseComponent message) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<String> getDisabledCommands() {
        throw new UnsupportedOperationException();
    }

    @Override
    public ProxyConfig getConfig() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Collection<ProxiedPlayer> matchPlayer(String match) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Title createTitle() {
        throw new UnsupportedOperationException();
    }
}
