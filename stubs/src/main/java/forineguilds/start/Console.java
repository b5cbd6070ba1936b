// The start: one BungeeCord proxy and one Bukkit game server (both stand-ins) load the built jar from
// <folder>/proxy/plugins and <folder>/server/plugins, then console lines from standard input drive the players:
//   join <player> [<permission> ...] | cmd <player> <command> [<arg> ...] | chat <player> <text>
//   click <player> <slot> | close <player> | show <player> | send <player> <message>
package forineguilds.start;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import net.md_5.bungee.BungeeCord;

public class Console {

    private final PrintStream out;
    private final BungeeCord proxy;
    private final GameServer server;

    public Console(File jar, File folder, PrintStream out) throws Exception {
        this.out = out;
        for (String host : new String[]{"proxy", "server"}) {
            File plugins = new File(folder, host + "/plugins");
            Files.createDirectories(plugins.toPath());
            Files.copy(jar.toPath(), new File(plugins, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        this.proxy = new BungeeCord(new File(folder, "proxy"), out);
        proxy.start();
        this.server = new GameServer(new File(folder, "server"), out, proxy);
        server.start();
        settle();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File(args[0]), new File(args.length > 1 ? args[1] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            console.run(line);
        }
        System.exit(0);
    }

    /** Runs one console line, then waits until the proxy's and the server's tasks are done. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].isEmpty() || words[0].startsWith("#")) return;
        try {
            if (words[0].equals("join") && words.length > 1) {
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                proxy.login(words[1], id);
                server.join(words[1], id, Arrays.asList(words).subList(2, words.length));
            } else if (words.length < 2 || !Arrays.asList("cmd", "chat", "click", "close", "show", "send").contains(words[0])) {
                out.println("unknown command: " + line.trim());
            } else if (server.getPlayer(words[1]) == null) {
                out.println("unknown player: " + words[1]);
            } else {
                player(server.getPlayer(words[1]), words, line.trim().split(" +", 3));
            }
            settle();
        } catch (Exception e) {
            e.printStackTrace(out);
        }
    }

    private void player(GamePlayer player, String[] words, String[] rest) throws Exception {
        switch (words[0]) {
            case "cmd" -> server.command(player, words[2], Arrays.copyOfRange(words, 3, words.length));
            case "chat" -> server.chat(player, rest[2]);
            case "click" -> {
                if (!player.click(Integer.parseInt(words[2]))) out.println("[show] " + player.getName() + ": nothing open");
            }
            case "close" -> player.closeInventory();
            case "send" -> server.forward(player, "ForineGuilds", rest[2].getBytes());
            default -> show(player);
        }
    }

    private void show(GamePlayer player) {
        Inventory inventory = player.getOpenInventory();
        out.println("[show] " + player.getName() + ": " + (inventory == null ? "nothing open" : inventory.getTitle()));
        for (int slot = 0; inventory != null && slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            StandInMeta meta = (StandInMeta) item.getItemMeta();
            StringBuilder s = new StringBuilder("  " + slot + " " + item.getType() + ":" + item.getDurability() + " " + meta.getDisplayName());
            meta.getLore().forEach(lore -> s.append(" | ").append(lore));
            out.println(s.append(meta.describe()));
        }
    }

    /** Waits until no task of the proxy or the server is left. */
    public void settle() throws InterruptedException {
        do {
            proxy.awaitAsync();
        } while (server.runTasks());
    }
}
