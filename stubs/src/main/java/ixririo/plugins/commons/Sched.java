// Stand-in for the maker's commons library (not served): runs a task on the server's main thread, next.
package ixririo.plugins.commons;

import org.bukkit.Bukkit;

public class Sched {

    public static void sync(Runnable task) {
        Bukkit.getScheduler().runTask(null, task);
    }
}
