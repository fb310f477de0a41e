// Stand-in for the Bukkit server API, not that API: a world and the players in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	final List<Player> players = new ArrayList<Player>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Player> getPlayers() {
		return new ArrayList<Player>(players);
	}

	// The stand-in's location is the player standing there.
	public void dropItemNaturally(Player location, ItemStack item) {
		// Only prints; Bukkit spawns the item in the world.
		System.out.println("Dropped " + item + " at " + location.getName() + "'s feet");
	}
}
