// Stand-in for the Minecraft server's Bukkit API: a repeating task on the scheduler.
package org.bukkit.scheduler;

public class BukkitTask {

    private final int taskId;
    private final Runnable task;
    private final long period;
    private long ticksLeft;

    BukkitTask(int taskId, Runnable task, long delay, long period) {
        this.taskId = taskId;
        this.task = task;
        this.period = period;
        this.ticksLeft = delay;
    }

    public int getTaskId() {
        return taskId;
    }

    // Runs the task when it comes due, then waits another period.
    void tick() {
        if (--ticksLeft <= 0) {
            ticksLeft = period;
            task.run();
        }
    }
}
