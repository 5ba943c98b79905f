// Stand-in for the Minecraft server's Bukkit API: the scheduler, counting server ticks.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<BukkitTask> tasks = new CopyOnWriteArrayList<>();
    private int lastId;

    /**
     * Runs in tick(); Bukkit runs it asynchronously.
     */
    public synchronized BukkitTask runTaskTimerAsynchronously(JavaPlugin plugin, Runnable task, long delay, long period) {
        final BukkitTask t = new BukkitTask(++lastId, task, delay, period);
        tasks.add(t);
        return t;
    }

    public void cancelTask(int taskId) {
        tasks.removeIf(t -> t.getTaskId() == taskId);
    }

    // One server tick: the server calls it 20 times a second.
    public synchronized void tick() {
        tasks.forEach(BukkitTask::tick);
    }
}
