// Stand-in for the Bukkit server API, not that API: a player in a world.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

	private final World world;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, List<String> permissions, World world) {
		super(name, permissions);
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/**
	 * Itself, where Bukkit returns a Location.
	 */
	public Player getLocation() {
		return this;
	}
}
