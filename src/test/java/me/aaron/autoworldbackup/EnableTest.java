/*
 * Shared helpers set up a server folder with world folders and a config, enable the plug-in while
 * standard output is captured, and read the resulting archives back as name-to-text maps. The one
 * test here checks the saved config, one archive per existing world and the console lines.
 */
package me.aaron.autoworldbackup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnableTest {

    // Writes config.yml, then enables the plug-in as the launcher does; returns what the console printed.
    static String enable(Path server, String config) throws Exception {
        Files.writeString(Files.createDirectories(server.resolve("plugins/AutoWorldBackup")).resolve("config.yml"), config);
        final PrintStream out = System.out;
        final ByteArrayOutputStream console = new ByteArrayOutputStream();
        // The stub console prints through System.out, so swapping the stream captures every
        // message; autoflush keeps nothing buffered.
        System.setOut(new PrintStream(console, true));
        try {
            new Server(server.toFile()).enablePlugin();
        } finally {
            // This restores the stream in finally, so a failed enable does not leave later tests
            // writing into this buffer.
            System.setOut(out);
        }
        return console.toString();
    }

    static void world(Path server, String name) throws IOException {
        // level.dat holds the world's own name, so an archive's entries can be matched by content.
        Files.writeString(Files.createDirectories(server.resolve(name)).resolve("level.dat"), name);
    }

    static List<Path> archives(Path folder) throws IOException {
        try (Stream<Path> files = Files.list(folder)) {
            // Sorting by path gives name order, which the tests index into.
            return files.filter(f -> f.toString().endsWith(".zip")).sorted().collect(Collectors.toList());
        }
    }

    private static Map<String, String> entries(Path archive) throws IOException {
        try (ZipFile zip = new ZipFile(archive.toFile())) {
            final Map<String, String> entries = new HashMap<>();
            for (final ZipEntry e : zip.stream().collect(Collectors.toList())) {
                entries.put(e.getName(), new String(zip.getInputStream(e).readAllBytes()));
            }
            return entries;
        }
    }

    @Test
    void enableWritesConfigAndBacksUpEachLoadedWorld(@TempDir Path server) throws Exception {
        world(server, "world");
        world(server, "world_nether");
        // These 3000 characters sit in a nested folder, to check that subfolders and larger files
        // are archived whole.
        final String region = "0123456789".repeat(300);
        Files.writeString(Files.createDirectories(server.resolve("world/region")).resolve("r.0.0.mca"), region);
        // This folder does not exist yet, so the backup must create it.
        final Path backups = server.resolve("backups/not-yet-made");

        // missing has no folder, so the stub server reports no such world for it.
        final String console = enable(server, "backup-cycle-minutes: 7\nbackup-location: " + backups
                + "\nworlds-to-backup: [world, world_nether, missing]\n");

        final String config = Files.readString(server.resolve("plugins/AutoWorldBackup/config.yml"));
        // The saved file keeps the given values and gains the defaults it lacked, with lists
        // written one item per line.
        Stream.of("backup-cycle-minutes: 7", "limit_backups: 5", "delete-older-backups-for-new: false",
                "backup-location: " + backups, "- world_nether").forEach(k -> assertTrue(config.contains(k), k));
        final List<Path> archives = archives(backups);
        assertEquals(2, archives.size());
        assertTrue(archives.get(0).getFileName().toString().startsWith("Backup_world ["));
        // Entry names start with the world folder, so each archive unpacks into its own world
        // directory.
        assertEquals(Map.of("world/level.dat", "world", "world/region/r.0.0.mca", region), entries(archives.get(0)));
        assertEquals(Map.of("world_nether/level.dat", "world_nether"), entries(archives.get(1)));
        assertTrue(console.contains("[+] world\n") && console.contains("[+] world_nether\n"), console);
        assertFalse(console.contains("missing"), console);
    }
}
