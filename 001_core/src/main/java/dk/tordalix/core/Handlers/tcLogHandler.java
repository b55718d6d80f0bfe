package dk.tordalix.core.Handlers;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class tcLogHandler {
	private JavaPlugin plugin;
	public tcLogHandler(JavaPlugin plugin){
		this.plugin=plugin;
	}
	
	// Sent to the console sender rather than the logger, so the colours show.
	public void log(String message){
		Bukkit.getConsoleSender().sendMessage("[" + plugin.getDescription().getName() + "] " + message);
	}
}
