// Stand-in for the server API: a command of plugin.yml with its usage and executor.
package org.bukkit.command;

public class Command {
    public final String usage;
    /**
     * Bukkit defaults this to the plug-in.
     */
    public CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
