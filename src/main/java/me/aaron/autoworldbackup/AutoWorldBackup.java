/*
 * Bukkit plugin entry point that, on enable, stores itself as the shared static instance and loads
 * configuration defaults. It then calls run on one new BackupTask and start on a second, and marks
 * the cycle as repeating. Finally it prints the cycle period in minutes and ticks, plus a framed
 * list of the configured worlds to the console.
 */
package me.aaron.autoworldbackup;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import me.aaron.autoworldbackup.task.BackupTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class AutoWorldBackup extends JavaPlugin {

    /**
     * Set only in onEnable, so getInstance returns null until the plugin has been enabled.
     */
    private static AutoWorldBackup instance;
    private static boolean repeating = false;
    private static boolean debug = false;

    // Header line, one entry per configured world that is loaded on the server, footer line
    private static List<String> buildWorldReport() {
        List<String> l = new ArrayList<>();
        l.add("§4-----------------------------------------------------------------------");
        // Configured names the server has not loaded are dropped, so with none loaded the report
        // holds just the two frame lines.
        ConfigKeys.Key.worlds.getStringList()
                .stream().filter(wn -> Bukkit.getServer().getWorld(wn) != null)
                .forEach(wn -> l.add("  §6[+] " + wn));
        l.add("§4-----------------------------------------------------------------------");
        return l;
    }

    @Override
    public void onEnable() {
        instance = this;
        ConfigKeys.loadDefaults();

        new BackupTask().run();
        new BackupTask().start();
        repeating = true;

        if (isRepeating()) {
            System.out.println("Period: " + ConfigKeys.Key.backup_cycle_minutes.getInt());
            // Converts minutes to server ticks at 20 ticks per second; the long factors keep the
            // product from overflowing int, e.g. 30 minutes gives 30 * 60 * 20 = 36000.
            System.out.println("Therefore: " + ConfigKeys.Key.backup_cycle_minutes.getInt() * 60L * 20L);
        }
        announceBackupCycle();
    }

    private void announceBackupCycle() {
        final List<String> worlds = buildWorldReport();
        Bukkit.getConsoleSender().sendMessage("§cBackup Cycle started! Worlds to backup: ");
        // Each report line goes out as its own console message, keeping the § colour codes per
        // line.
        IntStream.range(0, worlds.size())
                .forEach(i -> Bukkit.getConsoleSender().sendMessage(worlds.get(i)));
    }

    @Override
    public void onDisable() {
    }

    public static AutoWorldBackup getInstance() {
        return instance;
    }

    public static boolean isRepeating() {
        return repeating;
    }

    public static boolean isDebug() {
        return debug;
    }
}
