// Stand-in for the Bukkit API: runs a command; false asks the server to show the command's usage.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
