/*
 * Plugin entry point: initialises Utils with this plugin, then installs the wgive command handler.
 */
package com.renriren.worldgive;

import com.renriren.worldgive.commands.Cmd_wgive;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGive extends JavaPlugin {

	@Override
	public void onEnable() {
		Utils.Init(this); // Do this first
		this.getCommand("wgive").setExecutor(new Cmd_wgive());
	}
}
