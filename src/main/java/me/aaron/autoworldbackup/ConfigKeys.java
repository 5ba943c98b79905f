/*
 * Maps each backup setting to a dotted path in the plugin's config, with a default value, and
 * reads the settings back as typed values. loadDefaults passes to Key.addDefaults, which registers
 * every default, writes absent ones into the file and saves it. Each getter reads from the
 * configuration object captured when the enum constants were built. The plugin instance must
 * therefore exist before Key is first used.
 */
package me.aaron.autoworldbackup;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigKeys {

    static void loadDefaults(){
        Key.addDefaults();
    }

    public enum Key implements ConfigOption {

        backup_cycle_minutes("backup-cycle-minutes", 30),
        /**
         * Dotted paths nest the value under a limit section in the YAML, so this setting lives at
         * limit, then limit_backups.
         */
        limit_backups("limit.limit_backups", 5),
        delete_older_when_limit_reached("limit.delete-older-backups-for-new", false),
        /**
         * The default points to the Backup folder inside the plugin's data folder as an absolute
         * path, resolved when the enum loads.
         */
        backup_folder("backup-location", new File(AutoWorldBackup.getInstance().getDataFolder(), "Backup").getAbsolutePath()),
        worlds("worlds-to-backup", Collections.singletonList("world"));

        private final String key;
        private final Object value;
        /**
         * Each constant captures this once when the enum initializes, and all getters read from
         * this object rather than fetching the config again.
         */
        private final FileConfiguration config = AutoWorldBackup.getInstance().getConfig();

        Key(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        // Registers every key's default value, writes missing ones to the config file and saves it
        public static void addDefaults(){
            Arrays.stream(Key.values())
                    .forEach(e -> AutoWorldBackup.getInstance().getConfig()
                            .addDefault(e.key, e.value));
            AutoWorldBackup.getInstance().getConfig().options().copyDefaults(true);
            AutoWorldBackup.getInstance().saveConfig();
        }

        @Override
        public String getString() {
            return config.getString(key);
        }

        @Override
        public int getInt() {
            return config.getInt(key);
        }

        @Override
        public long getLong() {
            return config.getLong(key);
        }

        @Override
        public short getShort() {
            // The int is narrowed, so values outside the short range wrap: 70000 becomes 4464.
            return (short) config.getInt(key);
        }

        @Override
        public double getDouble() {
            return config.getDouble(key);
        }

        @Override
        public float getFloat() {
            return (float) config.getDouble(key);
        }

        @Override
        public boolean getBoolean() {
            return config.getBoolean(key);
        }

        @Override
        public byte getByte() {
            // The same narrowing applies for byte: 300 becomes 44.
            return (byte) config.getInt(key);
        }

        @Override
        public Object get() {
            return config.get(key);
        }

        @Override
        public List getList() {
            return config.getList(key);
        }

        @Override
        public List<String> getStringList() {
            return config.getStringList(key);
        }

        @Override
        public Set getSet() {
            // Copying the list into a set collapses duplicate entries and does not keep their
            // order.
            return new HashSet<>(getList());
        }

        public String getKey(){
            return key;
        }
    }
}
