/*
 * Checks that a one-minute cycle becomes a 1200-tick period and that the scheduler makes the next
 * backup on exactly that tick.
 */
package me.aaron.autoworldbackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupCycleTest {

    @Test
    void backsUpAgainEachCycle(@TempDir Path server) throws Exception {
        EnableTest.world(server, "world");
        final String console = EnableTest.enable(server, "backup-cycle-minutes: 1\n");
        // One minute is 60 seconds at 20 ticks a second, which gives 1200 ticks.
        assertTrue(console.contains("Period: 1\nTherefore: 1200\n"), console);
        final Path backups = server.resolve("plugins/AutoWorldBackup/Backup");
        // Enabling has already made a backup, so clearing it lets the counts below start at zero.
        for (final Path archive : EnableTest.archives(backups)) {
            Files.delete(archive);
        }

        for (int tick = 0; tick < 1199; tick++) {
            Bukkit.getScheduler().tick();
        }
        // After 1199 ticks nothing may have run yet; the single tick that follows must produce
        // exactly one archive.
        assertEquals(0, EnableTest.archives(backups).size());
        Bukkit.getScheduler().tick();
        assertEquals(1, EnableTest.archives(backups).size());
    }
}
