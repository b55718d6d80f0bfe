// Stand-in for the plug-in site's updater: there is no update server here, so it logs what it was asked and downloads nothing.
package dk.tordalix.core;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Updater {
	public enum UpdateType {
		DEFAULT
	}

	public Updater(JavaPlugin plugin, int id, File file, UpdateType type, boolean announce) {
		plugin.getLogger().info("Updater stand-in: no update server here, so project " + id + " is not checked and " + file + " stays as it is");
	}
}
