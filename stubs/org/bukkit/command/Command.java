// Stand-in for the Bukkit server API, not that API: a command.
package org.bukkit.command;

public class Command {
}
