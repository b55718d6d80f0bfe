/*
 * Bukkit plugin entry point: enabling writes the default configuration and logs a banner;
 * disabling only logs messages.
 */
package dk.tordalix.core;

import org.bukkit.plugin.java.JavaPlugin;

public class TegnerCore extends JavaPlugin{

	@Override
	public void onEnable() {
		getLogger().info("-------- TegnerCore --------");
		getLogger().info("Creating Configuration files.");
		// Copies the bundled config.yml into the plugin's data folder only when no file exists
		// there, so existing settings are kept.
		saveDefaultConfig();
		getLogger().info("Configuration files was succesfully created!");
		getLogger().info("-------- TegnerCore --------");
	}

	@Override
	public void onDisable() {
		getLogger().info("-------- TegnerCore --------");
		getLogger().info("Disabling TegnerCore...");
		getLogger().info("Successfully disabled TegnerCore, no other plugin there is using TegnerCore will no longer work before TegnerCore is enabled again!");
		getLogger().info("-------- TegnerCore --------");
	}
	
	
}
