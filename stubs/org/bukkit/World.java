// Stand-in for the Minecraft server's Bukkit API: a loaded world, known by its folder.
package org.bukkit;

import java.io.File;

public class World {

    private final File folder;

    World(File folder) {
        this.folder = folder;
    }

    public File getWorldFolder() {
        return folder;
    }
}
