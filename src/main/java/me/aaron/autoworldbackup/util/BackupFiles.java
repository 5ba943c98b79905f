package me.aaron.autoworldbackup.util;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class BackupFiles {

    private BackupFiles() {
    }

    // The backup archive (.zip) in the folder with the oldest last-modified time, null when there is none.
    public static File getOldestFile(String folder) {
        // listFiles gives null for a missing folder; a folder without archives gives null through
        // orElse.
        final File[] archives = new File(folder).listFiles((dir, name) -> name.endsWith(".zip"));
        return archives == null ? null : Arrays.stream(archives)
                .min(Comparator.comparingLong(File::lastModified)).orElse(null);
    }
}
