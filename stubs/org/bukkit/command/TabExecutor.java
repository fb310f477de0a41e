// Stand-in for the Bukkit server API, not that API.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
