/*
 * Sends chat messages whose text comes from the plugin config's "messages" section. Keys beginning
 * with "help-" double as help topics, and each topic is shown only to senders holding the
 * "worldgive." permission for it. send looks up a template, swaps placeholder tokens, may
 * pluralize, then hands off to msgTransmit. msgTransmit splits the text on "%br%" and translates
 * '&' colour codes. Every lookup reads the live config, so a reload or setMessage takes effect on
 * the next call.
 */
package com.renriren.worldgive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public class Messaging {

	/**
	 * Returns the top-level keys under "messages", or an empty list when that section is absent.
	 */
	public static List<String> getMessageCodes() {
		List<String> ret = new ArrayList<String>();
		ConfigurationSection msgs = Utils.plugin.getConfig().getConfigurationSection("messages");
		if (msgs == null)
			return ret;
		for (String msgcode : msgs.getKeys(false)) {
			ret.add(msgcode);
		}
		return ret;
	}

	/**
	 * Writes the template and saves the config to disk at once.
	 */
	public static void setMessage(String msgCode, String value) {
		Utils.plugin.getConfig().set("messages." + msgCode, value);
		Utils.plugin.saveConfig();
	}

	public static String getMessage(String msgCode) {
		return getMessage(msgCode, null);
	}

	/**
	 * A missing key yields defaultValue; the one-argument form passes null, which send treats as
	 * "no such message".
	 */
	public static String getMessage(String msgCode, String defaultValue) {
		return Utils.plugin.getConfig().getString("messages." + msgCode, defaultValue);
	}

	public static List<String> getHelpTopics() {
		return getHelpTopics("");
	}

	/**
	 * Keeps keys starting with "help-" in any case and drops that prefix. The topic then must be a
	 * case-insensitive prefix of the key, and an empty topic matches all; e.g. topic "gi" and key
	 * "help-give" yield "give".
	 */
	public static List<String> getHelpTopics(String topic) {
		ConfigurationSection cfg = Utils.plugin.getConfig().getConfigurationSection("messages");
		if (cfg == null)
			return Collections.emptyList();

		List<String> ret = new ArrayList<String>();
		for (String msgcode : cfg.getKeys(false)) {
			if (msgcode.length() < 5 || !msgcode.substring(0, 5).equalsIgnoreCase("help-"))
				continue;

			String helptopic = msgcode.toLowerCase().replace("help-", "");
			if (topic.equals("") || (helptopic.length() >= topic.length()
					&& helptopic.substring(0, topic.length()).equalsIgnoreCase(topic))) {
				ret.add(msgcode.replace("help-", ""));
			}
		}
		return ret;
	}

	public static void showHelp(CommandSender sender) {
		showHelp(sender, "");
	}

	public static void showHelp(CommandSender sender, String topic) {
		int displayed = 0;
		for (String sc : getHelpTopics(topic)) {
			// Permission nodes use the "worldgive." prefix with the topic as returned, while
			// the message key turns dots into dashes.
			if (!sender.hasPermission("worldgive." + sc))
				continue;
			send("help-" + sc.replace(".", "-"), sender);
			displayed++;
		}
		// The denial shows both when nothing matches and when every match lacks permission.
		if (displayed == 0)
			send("access-denied", sender);
	}

	public static void send(String msgCode, CommandSender sender) {
		if (sender == null)
			return;
		if (getMessage(msgCode) == null)
			return;
		msgTransmit(getMessage(msgCode), sender);
	}

	public static void send(String msgCode, CommandSender sender, Map<String, String> data) {
		if (sender == null)
			return;
		if (getMessage(msgCode) == null)
			return;

		String tmp = getMessage(msgCode, msgCode);
		// Each key is a literal token such as "%world%", replaced wherever it occurs.
		for (Map.Entry<String, String> mapData : data.entrySet()) {
			tmp = tmp.replace(mapData.getKey(), mapData.getValue());
		}
		// An explicit "%pluralize.value%" takes precedence over a numeric "%value%". If
		// Integer.valueOf still fails, e.g. on a value too large for int, the text is sent
		// unpluralized.
		if (data.containsKey("%pluralize.value%")
				|| data.containsKey("%value%") && Utils.isNumeric(data.get("%value%"))) {
			try {
				int value = Integer.valueOf(data.containsKey("%pluralize.value%") ? data.get("%pluralize.value%") : data.get("%value%"));
				tmp = Utils.pluralize(tmp, value);
			} catch (NumberFormatException nfe) {
			}
		}
		msgTransmit(tmp, sender);
	}

	public static void msgTransmit(String msg, CommandSender sender) {
		if (sender == null)
			return;
		// The appended space keeps a trailing "%br%" from being lost by split: "A%br%" becomes
		// ["A", " "] and so ends with a blank line.
		for (String m : (msg + " ").split("%br%")) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
		}
	}
}
