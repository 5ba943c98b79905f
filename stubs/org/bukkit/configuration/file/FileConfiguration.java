// Stand-in for the Minecraft server's Bukkit API: a plug-in's config.yml, read and written with SnakeYAML.
// A dotted key such as "limit.limit_backups" is a nested section; a value in the file wins over its default.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

    private final File file;
    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;

    public FileConfiguration(File file) {
        this.file = file;
        try {
            final Map<String, Object> read = file.isFile() ? new Yaml().load(Files.readString(file.toPath())) : null;
            values = read == null ? new LinkedHashMap<>() : read;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object find(String path) {
        Object v = values;
        for (final String key : path.split("\\.")) {
            v = v instanceof Map ? ((Map<String, Object>) v).get(key) : null;
        }
        return v;
    }

    public Object get(String path) {
        final Object v = find(path);
        return v == null ? defaults.get(path) : v;
    }

    public String getString(String path) {
        final Object v = get(path);
        return v == null ? null : v.toString();
    }

    private Number getNumber(String path) {
        final Object v = get(path);
        return v instanceof Number ? (Number) v : 0;
    }

    public int getInt(String path) {
        return getNumber(path).intValue();
    }

    public long getLong(String path) {
        return getNumber(path).longValue();
    }

    public double getDouble(String path) {
        return getNumber(path).doubleValue();
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<?> getList(String path) {
        final Object v = get(path);
        return v instanceof List ? (List<?>) v : null;
    }

    /**
     * In this stub every element, maps and nulls included, becomes text through String.valueOf,
     * unlike Bukkit, which keeps only strings and primitive-wrapper values.
     */
    public List<String> getStringList(String path) {
        final List<?> list = getList(path);
        return list == null ? List.of() : list.stream().map(String::valueOf).collect(Collectors.toList());
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    /**
     * This returns the same object in this stub, unlike Bukkit, which returns a separate options
     * object.
     */
    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration copyDefaults(boolean copy) {
        copyDefaults = copy;
        return this;
    }

    // Writes the file's values, and with copyDefaults also the defaults that the file lacks.
    public void save() {
        if (copyDefaults) {
            defaults.forEach((path, value) -> {
                if (find(path) == null) {
                    Map<String, Object> section = values;
                    final String[] keys = path.split("\\.");
                    for (int i = 0; i < keys.length - 1; i++) {
                        section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
                    }
                    section.put(keys[keys.length - 1], value);
                }
            });
        }
        final DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try {
            Files.writeString(file.toPath(), new Yaml(options).dump(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
