// Stand-in for the Minecraft server: each sub-folder of its folder is a loaded world. As a launcher, main()
// loads the plug-in that plugin.yml names, enables it, ticks the scheduler 20 times a second and stops on "stop".
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File folder;
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /**
     * Any sub-folder is a world here; Bukkit gives only loaded worlds.
     */
    public World getWorld(String name) {
        final File world = new File(folder, name);
        return world.isDirectory() ? new World(world) : null;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    // Creates the class that plugin.yml's main names, with the data folder plugins/<name>, and enables it.
    public JavaPlugin enablePlugin() throws Exception {
        final Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        final JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins" + File.separator + description.get("name")));
        // No onLoad call first, unlike Bukkit.
        plugin.onEnable();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        final Server server = new Server(new File(args[0]));
        final JavaPlugin plugin = server.enablePlugin();
        final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(server.getScheduler()::tick, 50, 50, TimeUnit.MILLISECONDS);
        final Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) {
            // the stand-in knows no other command
        }
        plugin.onDisable();
        ticker.shutdownNow();
    }
}
