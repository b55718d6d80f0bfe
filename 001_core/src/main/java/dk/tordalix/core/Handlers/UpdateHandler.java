package dk.tordalix.core.Handlers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateHandler {
	private JavaPlugin plugin;
	private String url;
	private String newVersion;
	
	public UpdateHandler(JavaPlugin plugin, String url){
		this.plugin=plugin;
		this.url=url;
	}
	
	/**
	 * The first line of the file at the url is the newest version. A failed fetch counts as no
	 * update, since the callers call this without a try.
	 */
	public boolean checkForUpdate(){
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
			newVersion = reader.readLine();
			return !plugin.getDescription().getVersion().equals(newVersion);
		} catch (IOException e) {
			return false;
		}
	}
	
	public String getNewVersion(){
		return newVersion;
	}
}
