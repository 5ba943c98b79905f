// Stand-in for the Minecraft server's Bukkit API: the console, printed on standard output.
package org.bukkit.command;

public class ConsoleCommandSender {

    public void sendMessage(String message) {
        System.out.println(message);
    }
}
