/*
 * Handles the wgive command and its tab completion, with subcommands give, verbose and reload,
 * each gated by a "worldgive." permission. give resolves a world, builds an item list from
 * material names or bracketed slot keywords copied from the sender's own equipment, and hands
 * every item to each other online player in that world. Leftovers that do not fit are dropped at
 * the target's feet. Progress is reported per item in verbose mode, otherwise as one summary. Any
 * exception is caught and reported as "command-failed".
 */
package com.renriren.worldgive.commands;

import com.renriren.worldgive.Messaging;
import com.renriren.worldgive.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.StringUtil;

public class Cmd_wgive implements TabExecutor {

	/**
	 * Completion depends on position. The first argument offers permitted subcommands. The second,
	 * for give, offers the translated current-world keyword plus world names. Later arguments
	 * offer slot keywords plus material names. copyPartialMatches keeps the candidates that start
	 * with the typed text, ignoring case.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> ret = new ArrayList<String>();
		switch (args.length) {
		case 1:
			for (String subcmd : Arrays.asList("give", "verbose", "reload")) {
				if (!sender.hasPermission("worldgive." + subcmd))
					continue;
				ret.add(subcmd);
			}
			return StringUtil.copyPartialMatches(args[0].toLowerCase(), ret, new ArrayList<String>());
		case 2:
			switch (args[0].toLowerCase()) {
			case "give":
				if (!sender.hasPermission("worldgive.give"))
					return Collections.emptyList();
				List<String> worlds = new ArrayList<String>(
						Arrays.asList("[" + Utils.getTranslation("current") + "]"));
				worlds.addAll(Utils.getWorldNames());
				return StringUtil.copyPartialMatches(args[1].toLowerCase(), worlds, new ArrayList<String>());
			default:
				return Collections.emptyList();
			}
		default:
			switch (args[0].toLowerCase()) {
			case "give":
				if (!sender.hasPermission("worldgive.give"))
					return Collections.emptyList();
				List<String> materials = new ArrayList<String>();
				for (String slot : Arrays.asList("mainhand", "offhand", "helmet", "chestplate", "leggings", "boots",
						"armor")) {
					String opt = "[" + Utils.getTranslation(slot) + "]";
					// A slot keyword already typed, in the exact same form, is not offered again.
					if (Arrays.asList(args).contains(opt))
						continue;
					materials.add(opt);
				}
				materials.addAll(Utils.getMaterialNames());
				return StringUtil.copyPartialMatches(args[args.length - 1].toLowerCase(), materials,
						new ArrayList<String>());
			default:
				return Collections.emptyList();
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		try {
			// p is null for the console, which cannot use the current-world keyword or slot
			// keywords.
			Player p = (sender instanceof Player) ? (Player) sender : null;

			if (args.length == 0) {
				Messaging.showHelp(sender);
				return true;
			}

			switch (args[0].toLowerCase()) {
			case "verbose":
				if (!sender.hasPermission("worldgive.verbose")) {
					Messaging.send("access-denied", sender);
					return true;
				}
				// The toggle's result picks the "verbose-true" or "verbose-false" message.
				Messaging.send("verbose-" + (Utils.toggleVerbose(p) ? "true" : "false"), sender);
				return true;
			case "reload":
				if (!sender.hasPermission("worldgive.reload")) {
					Messaging.send("access-denied", sender);
					return true;
				}
				// Messaging reads getConfig on every call, so reloaded texts apply at once.
				Utils.plugin.reloadConfig();
				Messaging.send("reloaded", sender);
				return true;
			case "give":
				if (!sender.hasPermission("worldgive.give")) {
					Messaging.send("access-denied", sender);
					return true;
				}
				if (args.length < 2) {
					Messaging.showHelp(sender);
					return true;
				}
				// Keywords are bracketed, uppercased translations compared ignoring case. For
				// example, if "mainhand" translates to "hand", then "[hand]" or "[HAND]" both
				// match.
				String slotMain = "[" + Utils.getTranslation("mainhand").toUpperCase() + "]";
				String slotOff = "[" + Utils.getTranslation("offhand").toUpperCase() + "]";
				String slotHelmet = "[" + Utils.getTranslation("helmet").toUpperCase() + "]";
				String slotChest = "[" + Utils.getTranslation("chestplate").toUpperCase() + "]";
				String slotLeg = "[" + Utils.getTranslation("leggings").toUpperCase() + "]";
				String slotBoots = "[" + Utils.getTranslation("boots").toUpperCase() + "]";
				String currentWorld = "[" + Utils.getTranslation("current").toUpperCase() + "]";
				String slotArmor = "[" + Utils.getTranslation("armor").toUpperCase() + "]";
				Map<String, String> data = new HashMap<String, String>();
				String worldName = args[1].toLowerCase();
				if (worldName.equalsIgnoreCase(currentWorld)) {
					if (p == null) {
						Messaging.send("no-console", sender);
						return true;
					}
					worldName = p.getWorld().getName().toLowerCase();
				}
				// %world% is set before the lookup so that the "invalid-world" message can name
				// it.
				data.put("%world%", worldName);
				World w = Utils.plugin.getServer().getWorld(worldName);
				if (w == null) {
					Messaging.send("invalid-world", sender, data);
					return true;
				}
				List<ItemStack> items = new ArrayList<ItemStack>();
				for (int x = 2; x < args.length; x++) {
					String materialName = args[x].toUpperCase();
					// Any argument starting with "[" is refused from the console. An empty
					// argument makes substring throw, which ends in "command-failed".
					if (materialName.substring(0, 1).equals("[") && p == null) {
						Messaging.send("no-console", sender);
						return true;
					}
					int qty = 1;
					// "NAME,qty" sets the stack size, e.g. "DIAMOND,5" gives five diamonds; only
					// the first two comma parts are read, a missing quantity stays 1, and
					// quantity is ignored for slot keywords.
					if (materialName.indexOf(",") > -1) {
						String[] tmp = materialName.split(",");
						materialName = tmp[0];
						qty = tmp.length > 1 ? Utils.getInt(tmp[1]) : qty;
					}
					// Slot keywords add the sender's own ItemStack objects with their existing
					// amounts; qty does not apply. An empty hand (AIR) or an empty armour slot
					// adds nothing.
					if (materialName.equalsIgnoreCase(slotMain)) {
						if (p.getInventory().getItemInMainHand().getType() != Material.AIR)
							items.add(p.getInventory().getItemInMainHand());
					} else if (materialName.equalsIgnoreCase(slotOff)) {
						if (p.getInventory().getItemInOffHand().getType() != Material.AIR)
							items.add(p.getInventory().getItemInOffHand());
					} else if (materialName.equalsIgnoreCase(slotHelmet)) {
						if (p.getInventory().getHelmet() != null)
							items.add(p.getInventory().getHelmet());
					} else if (materialName.equalsIgnoreCase(slotChest)) {
						if (p.getInventory().getChestplate() != null)
							items.add(p.getInventory().getChestplate());
					} else if (materialName.equalsIgnoreCase(slotLeg)) {
						if (p.getInventory().getLeggings() != null)
							items.add(p.getInventory().getLeggings());
					} else if (materialName.equalsIgnoreCase(slotBoots)) {
						if (p.getInventory().getBoots() != null)
							items.add(p.getInventory().getBoots());
					} else if (materialName.equalsIgnoreCase(slotArmor)) {
						// "[armor]" gathers all four armour pieces plus the off-hand item only
						// when it is a shield.
						if (p.getInventory().getHelmet() != null)
							items.add(p.getInventory().getHelmet());
						if (p.getInventory().getChestplate() != null)
							items.add(p.getInventory().getChestplate());
						if (p.getInventory().getLeggings() != null)
							items.add(p.getInventory().getLeggings());
						if (p.getInventory().getBoots() != null)
							items.add(p.getInventory().getBoots());
						if (p.getInventory().getItemInOffHand().getType() == Material.SHIELD)
							items.add(p.getInventory().getItemInOffHand());
					} else {
						// An unknown name aborts the whole command before anything is given, and
						// the error names the bad item.
						Material m = Material.matchMaterial(materialName);
						if (m == null) {
							data.put("%item%", materialName);
							Messaging.send("invalid-item", sender, data);
							return true;
						}
						items.add(new ItemStack(m, qty));
					}
				}
				// Reached when every requested slot was empty, or no item arguments were given.
				if (items.size() == 0) {
					Messaging.send("invalid-item", sender, data);
					return true;
				}
				List<String> worldPlayers = Utils.getPlayerNames(w);
				// For a player sender, "no players" means their own world holds only them, or the
				// target world is empty. For the console this check is skipped, so an empty world
				// ends with a summary of zero players.
				if ((p != null) && ((p.getWorld().getName().equalsIgnoreCase(worldName)
						&& worldPlayers.size() == 1) || (worldPlayers.size() == 0))) {
					Messaging.send("no-players", sender, data);
					return true;
				}
				data.put("%itemcount%", String.valueOf(items.size()));
				int playersDistributed = 0;
				// The sender is skipped, as is any name that no longer resolves to an online
				// player.
				for (String player : worldPlayers) {
					if ((p != null) && player.equalsIgnoreCase(p.getName()))
						continue;
					Player target = Utils.plugin.getServer().getPlayer(player);
					if (target == null)
						continue;
					playersDistributed++;
					// The same ItemStack instances go to each target in turn, and data is
					// overwritten per item, so each message shows the current target and item.
					for (ItemStack i : items) {
						data.put("%target%", target.getName());
						data.put("%item%", i.getType().name().toLowerCase().replace("_", " "));
						data.put("%qty%", String.valueOf(i.getAmount()));
						// addItem returns the stacks that did not fit; only that leftover is
						// dropped at the target's feet.
						Map<Integer, ItemStack> left = target.getInventory().addItem(i);
						if (left.size() == 0) {
							if (Utils.isVerbose(p))
								Messaging.send("gave-item", sender, data);
						} else {
							if (Utils.isVerbose(p))
								Messaging.send("gave-item-overflow", sender, data);
							// Only one stack is passed to addItem, so its leftover, if any, sits
							// under index 0.
							w.dropItemNaturally(target.getLocation(), left.get(0));
						}
					}
				}
				// The count includes targets whose items partly overflowed to the ground.
				data.put("%playercount%", String.valueOf(playersDistributed));
				if (!Utils.isVerbose(p))
					Messaging.send("gave-brief", sender, data);
				return true;
			}
			// An unknown subcommand falls through to help.
			Messaging.showHelp(sender);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			Messaging.send("command-failed", sender);
		}
		return true;
	}
}
