/*
 * Keeps the plug-in and the set of senders with verbose reports on, both set by Init, which must
 * run before the other methods; the rest are small helpers for config text, names, numbers and
 * plurals.
 */
package com.renriren.worldgive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Utils {

	public static WorldGive plugin;
	// Names of the players with verbose reports on; null stands for the console.
	private static Set<String> verbose;

	public static void Init(WorldGive worldGive) {
		plugin = worldGive;
		verbose = new HashSet<String>();
		plugin.saveDefaultConfig();
	}

	/**
	 * A missing translations entry returns the key itself.
	 */
	public static String getTranslation(String key) {
		return plugin.getConfig().getString("translations." + key, key);
	}

	public static List<String> getWorldNames() {
		List<String> ret = new ArrayList<String>();
		for (World w : plugin.getServer().getWorlds()) {
			ret.add(w.getName().toLowerCase());
		}
		return ret;
	}

	public static List<String> getMaterialNames() {
		List<String> ret = new ArrayList<String>();
		for (Material m : Material.values()) {
			ret.add(m.name().toLowerCase());
		}
		return ret;
	}

	public static List<String> getPlayerNames(World w) {
		List<String> ret = new ArrayList<String>();
		for (Player p : w.getPlayers()) {
			ret.add(p.getName());
		}
		return ret;
	}

	/**
	 * remove reports whether the name was present; only when it was absent is it added, so the
	 * result is the new state.
	 */
	public static boolean toggleVerbose(Player p) {
		String name = (p == null) ? null : p.getName();
		if (!verbose.remove(name))
			verbose.add(name);
		return verbose.contains(name);
	}

	public static boolean isVerbose(Player p) {
		return verbose.contains((p == null) ? null : p.getName());
	}

	/**
	 * Text that parseInt rejects, such as "abc" or "2.5", gives 0.
	 */
	public static int getInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException nfe) {
			return 0;
		}
	}

	public static boolean isNumeric(String s) {
		return s != null && s.matches("-?\\d+(\\.\\d+)?");
	}

	/**
	 * "item(s)" gives "item" for 1 and "items" for 0 or 3.
	 */
	public static String pluralize(String text, int value) {
		return text.replace("(s)", value == 1 ? "" : "s");
	}
}
