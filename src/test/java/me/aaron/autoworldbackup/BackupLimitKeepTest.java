/*
 * With two archives already at a limit of two and deleting switched off, enabling must leave the
 * folder exactly as it was.
 */
package me.aaron.autoworldbackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackupLimitKeepTest {

    @Test
    void limitReachedMakesNoBackup(@TempDir Path server) throws Exception {
        EnableTest.world(server, "world");
        final Path backups = server.resolve("plugins/AutoWorldBackup/Backup");
        assertTrue(backups.toFile().mkdirs() && new File(backups.toFile(), "a.zip").createNewFile()
                && new File(backups.toFile(), "b.zip").createNewFile());

        EnableTest.enable(server, "limit:\n  limit_backups: 2\n  delete-older-backups-for-new: false\n");

        // Empty files suffice here because only names are compared, so no new archive may appear
        // and none may be removed.
        assertEquals(List.of(backups.resolve("a.zip"), backups.resolve("b.zip")), EnableTest.archives(backups));
    }
}
