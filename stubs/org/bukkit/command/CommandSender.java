// Stand-in for the Bukkit server API, not that API: who sends a command. "op" among the permissions grants them all.
package org.bukkit.command;

import java.util.List;

public class CommandSender {

	private final String name;
	private final List<String> permissions;

	public CommandSender(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String name) {
		return permissions.contains("op") || permissions.contains(name);
	}

	public void sendMessage(String message) {
		System.out.println("[" + this.name + "] " + message);
	}
}
