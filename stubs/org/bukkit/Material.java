// Stand-in for the Bukkit server API, not that API: a dozen item types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, OAK_LOG, APPLE, DIAMOND, DIAMOND_SWORD, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS,
	DIAMOND_BOOTS, SHIELD;

	/**
	 * Case aside, exact names only; Bukkit also turns spaces into underscores.
	 */
	public static Material matchMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equalsIgnoreCase(name))
				return m;
		}
		return null;
	}
}
