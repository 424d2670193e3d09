// Stand-in for the server API: runs tasks on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    private record Task(Runnable runnable, long due, long period) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /**
     * Returns void here; Bukkit's returns a BukkitTask.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
        schedule(runnable, delay, 0);
    }

    void schedule(Runnable runnable, long delay, long period) {
        // A task scheduled while a tick runs waits for a later tick.
        tasks.add(new Task(runnable, tick + Math.max(delay, 1), period));
    }

    /**
     * Bukkit's has no tick; the server drives it.
     */
    public void tick() {
        tick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due() <= tick) {
                tasks.remove(task);
                if (task.period() > 0) {
                    schedule(task.runnable(), task.period(), task.period());
                }
                task.runnable().run();
            }
        }
    }
}
