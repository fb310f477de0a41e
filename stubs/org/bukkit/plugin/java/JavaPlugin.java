// Stand-in for the Bukkit server API, not that API: a plug-in with its config and the commands plugin.yml declares.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;

public abstract class JavaPlugin {

	private Server server;
	private File configFile;
	private ConfigurationSection config;
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();

	// Called by the server with plugin.yml's contents before onEnable.
	public final void init(Server server, Map<String, Object> description) {
		this.server = server;
		configFile = new File(new File("plugins", (String) description.get("name")), "config.yml");
		Map<?, ?> declared = (Map<?, ?>) description.get("commands");
		if (declared != null) {
			for (Object name : declared.keySet())
				commands.put((String) name, new PluginCommand());
		}
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public ConfigurationSection getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		// Only the file is read; Bukkit also sets the bundled config.yml as defaults, so keys
		// missing from the file fall back there.
		config = ConfigurationSection.loadConfiguration(configFile);
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
