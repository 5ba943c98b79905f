/*
 * Fills a backup folder to a limit of two and checks that enabling removes the oldest .zip, not
 * the even older text file, to make room.
 */
package me.aaron.autoworldbackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupLimitDeleteTest {

    @Test
    void limitReachedDeletesOldestArchive(@TempDir Path server) throws Exception {
        EnableTest.world(server, "world");
        final File backups = server.resolve("plugins/AutoWorldBackup/Backup").toFile();
        backups.mkdirs();
        // older and older: the oldest file is no archive
        final List<String> names = List.of("newer.zip", "older.zip", "notes.txt");
        for (int i = 0; i < names.size(); i++) {
            final File f = new File(backups, names.get(i));
            // With i = 0, 1 and 2, newer.zip is set one minute back, older.zip two minutes back
            // and notes.txt three minutes back.
            assertTrue(f.createNewFile() && f.setLastModified(System.currentTimeMillis() - 60_000L * (i + 1)));
        }

        EnableTest.enable(server, "limit:\n  limit_backups: 2\n  delete-older-backups-for-new: true\n");

        final List<Path> archives = EnableTest.archives(backups.toPath());
        assertEquals(2, archives.size());
        // In name order the new archive comes first, since uppercase B sorts before n; older.zip
        // is the one that has gone.
        assertTrue(archives.get(0).getFileName().toString().startsWith("Backup_world ["));
        assertEquals("newer.zip", archives.get(1).getFileName().toString());
        assertTrue(new File(backups, "notes.txt").exists());
    }
}
