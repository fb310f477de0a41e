// Stand-in for the Bukkit server API, not that API: the worlds and the players online.
package org.bukkit;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class Server {

	final Map<String, World> worlds = new LinkedHashMap<String, World>();
	final Map<String, Player> players = new LinkedHashMap<String, Player>();

	public World getWorld(String name) {
		return worlds.get(name.toLowerCase());
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public Player getPlayer(String name) {
		// Exact names only, unlike Bukkit's prefix matching.
		return players.get(name.toLowerCase());
	}
}
