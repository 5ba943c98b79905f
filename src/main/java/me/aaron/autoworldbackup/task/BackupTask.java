/*
 * Zips configured world folders into a backup folder on a repeating asynchronous Bukkit timer. It
 * keeps a cap on how many files the folder holds, either by deleting the oldest file or by
 * skipping the backup. start() schedules a new BackupTask rather than this instance, so that new
 * task resolves its own world list when it is created.
 */
package me.aaron.autoworldbackup.task;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import me.aaron.autoworldbackup.AutoWorldBackup;
import me.aaron.autoworldbackup.ConfigKeys;
import me.aaron.autoworldbackup.util.BackupFiles;
import me.aaron.autoworldbackup.zip.ZipCompressor;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitTask;

public class BackupTask implements Runnable {

    private final List<World> worlds;
    private int taskId;

    public BackupTask() {
        // Names that don't resolve to a loaded world at construction are dropped, so worlds loaded
        // later are not backed up by this instance.
        this.worlds = ConfigKeys.Key.worlds.getStringList().stream().filter(wn -> Bukkit.getServer().getWorld(wn) != null).map(Bukkit::getWorld)
                .collect(Collectors.toList());
    }

    /**
     * For example, 30 minutes gives 30*60*20 = 36000 ticks, used as both the initial delay and the
     * period.
     */
    public void start() {
        // cycle length is configured in minutes; the scheduler counts ticks (20 per second)
        BukkitTask t = Bukkit.getScheduler().runTaskTimerAsynchronously(AutoWorldBackup.getInstance(), new BackupTask(), ConfigKeys.Key.backup_cycle_minutes.getInt() * 60L * 20L, ConfigKeys.Key.backup_cycle_minutes.getInt() * 60L * 20L);
        // The id is kept here, while the timer runs the separate BackupTask created above.
        taskId = t.getTaskId();
    }

    @Override
    public void run() {
        if (AutoWorldBackup.isDebug()) {
            System.out.println("Starting Runnable...");
        }

        if (worlds.isEmpty()) {
            return;
        }

        for (World w : worlds) {
            if (w == null) {
                continue;
            }
            createBackupFolder();
            final File backupdir = new File(ConfigKeys.Key.backup_folder.getString());
            // The check counts every entry in the folder, not only zips. It runs once per world,
            // so it deletes at most one oldest file per world. Returning skips all remaining
            // worlds.
            if (backupdir.list().length >= ConfigKeys.Key.limit_backups.getInt()) {
                if (ConfigKeys.Key.delete_older_when_limit_reached.getBoolean()) {
                    BackupFiles.getOldestFile(backupdir.getAbsolutePath()).delete();
                } else {
                    return;
                }
            }

            final File dir = w.getWorldFolder();
            // Uses hyphens instead of colons in the time part, day-month-year order, to the
            // second.
            final String date = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss").format(new Date(System.currentTimeMillis()));
            new ZipCompressor(dir.getAbsolutePath(), backupdir.getAbsolutePath() + File.separator + "Backup_" + dir.getName() + " [" + date + "].zip");
        }
    }

    private void cancel() {
        Bukkit.getScheduler().cancelTask(taskId);
    }

    private void createBackupFolder() {
        final File dir = new File(ConfigKeys.Key.backup_folder.getString());
        dir.mkdirs();
    }
}
