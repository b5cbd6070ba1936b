// Stand-in for a player on the Bukkit game server: name, id, permissions and the inventory they have open; every
// message they get is printed with their name. An inventory opens only on the server's main thread.
package forineguilds.start;

import java.util.Set;
import java.util.UUID;

import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.Plugin;

public class GamePlayer implements Player {

    private final GameServer server;
    private final String name;
    private final UUID id;
    private final Set<String> permissions;
    private Inventory open;

    GamePlayer(GameServer server, String name, UUID id, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the exact names given at join count, whereas Bukkit also grants a permission
        // through its declared default.
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        server.out().println("[server] " + name + ": " + message);
    }

    public Inventory getOpenInventory() {
        return open;
    }

    @Override
    public void openInventory(Inventory inventory) {
        if (!server.isPrimaryThread()) throw new IllegalStateException("Asynchronous inventory open");
        closeInventory();
        open = inventory;
    }

    @Override
    public void closeInventory() {
        Inventory closed = open;
        open = null;
        if (closed != null) {
            server.callEvent(new InventoryCloseEvent(closed));
        }
    }

    /** Clicks that slot of the open inventory; tells whether one is open. */
    public boolean click(int slot) {
        if (open == null) return false;
        server.callEvent(new InventoryClickEvent(open, slot));
        return true;
    }

    @Override
    public void updateInventory() {
        // the console shows the inventory as it is when asked
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Attempted to send a plugin message on an unregistered channel: " + channel);
        }
        server.forward(this, channel, message);
    }
}
