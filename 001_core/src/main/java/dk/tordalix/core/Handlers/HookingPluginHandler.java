/*
 * Announces on the server console, in yellow and green, that the given plugin has hooked into
 * TegnerCore, and keeps that plugin reference.
 */
package dk.tordalix.core.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class HookingPluginHandler {
	private JavaPlugin plugin;
	public HookingPluginHandler(JavaPlugin plugin){
		this.plugin=plugin;
		Bukkit.getConsoleSender().sendMessage(ChatColor.YELLOW + plugin.getDescription().getName() +" Hooked into " + ChatColor.GREEN + "TegnerCore");
	}
}
