// Stand-in for the Bukkit server API, not that API: a player's items.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {

	// 0-35 storage, 0 being the main hand; 36 boots, 37 leggings, 38 chestplate, 39 helmet, 40 off hand
	private final ItemStack[] slots = new ItemStack[41];

	public ItemStack getItemInMainHand() {
		return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
	}

	public ItemStack getItemInOffHand() {
		return slots[40] == null ? new ItemStack(Material.AIR, 0) : slots[40];
	}

	public ItemStack getHelmet() {
		return slots[39];
	}

	public ItemStack getChestplate() {
		return slots[38];
	}

	public ItemStack getLeggings() {
		return slots[37];
	}

	public ItemStack getBoots() {
		return slots[36];
	}

	public void setItem(int index, ItemStack item) {
		slots[index] = item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	// Tops up stacks of the same type to 64, then fills empty storage slots; returns what did not fit by
	// argument index.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			Material type = items[i].getType();
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int s = 0; s < 36 && amount > 0; s++) {
					int held = slots[s] == null ? 0 : slots[s].getAmount();
					if (pass == 0 ? slots[s] == null || slots[s].getType() != type || held >= 64 : slots[s] != null)
						continue;
					// Every type stacks to 64 here; Bukkit uses each material's limit, 1 for a
					// sword.
					int put = Math.min(64 - held, amount);
					slots[s] = new ItemStack(type, held + put);
					amount -= put;
				}
			}
			if (amount > 0)
				left.put(i, new ItemStack(type, amount));
		}
		return left;
	}
}
