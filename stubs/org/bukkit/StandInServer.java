// Stand-in for a Minecraft server, not one: loads the plug-in that plugin.yml names, enables it and runs typed lines:
// world NAME | join PLAYER WORLD [op | PERMISSION...] | hold PLAYER SLOT MATERIAL AMOUNT | inv PLAYER
// | SENDER /LABEL ARGS... | SENDER tab LABEL ARGS...   (SENDER is a player or console)
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private final Server server = new Server();
	private final CommandSender console = new CommandSender("CONSOLE", Arrays.asList("op"));
	private final JavaPlugin plugin;

	public StandInServer() throws Exception {
		Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.init(server, description);
		plugin.onEnable();
	}

	public void run(String line) {
		String[] w = line.trim().split(" +");
		if (w[0].isEmpty())
			return;
		if (w[0].equals("world")) {
			server.worlds.put(w[1].toLowerCase(), new World(w[1]));
		} else if (w[0].equals("join")) {
			Player p = new Player(w[1], Arrays.asList(w).subList(3, w.length), server.getWorld(w[2]));
			server.players.put(w[1].toLowerCase(), p);
			p.getWorld().players.add(p);
		} else if (w[0].equals("hold")) {
			PlayerInventory inv = server.getPlayer(w[1]).getInventory();
			ItemStack item = new ItemStack(Material.matchMaterial(w[3]), Integer.parseInt(w[4]));
			int slot = Arrays.asList("mainhand", "boots", "leggings", "chestplate", "helmet", "offhand").indexOf(w[2]);
			if (slot < 0)
				inv.addItem(item);
			else
				inv.setItem(slot == 0 ? 0 : 35 + slot, item);
		} else if (w[0].equals("inv")) {
			for (ItemStack item : server.getPlayer(w[1]).getInventory().getContents()) {
				if (item != null)
					System.out.println(w[1] + ": " + item);
			}
		} else {
			CommandSender sender = w[0].equals("console") ? console : server.getPlayer(w[0]);
			boolean tab = w[1].equals("tab");
			String label = tab ? w[2] : w[1].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if (command == null) {
				System.out.println("Unknown command: " + label);
			} else if (tab) {
				// A trailing space gives an empty last argument, as a player's Tab does.
				String[] t = line.split(" ", -1);
				System.out.println(((TabCompleter) command.getExecutor()).onTabComplete(sender, command, label,
						Arrays.copyOfRange(t, 3, t.length)));
			} else {
				// A doubled space gives an empty argument, as on a real server.
				String[] a = line.trim().split(" ");
				command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(a, 2, a.length));
			}
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;)
			server.run(line);
	}
}
