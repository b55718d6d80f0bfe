package dk.tordalix.core.Managers;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigurationManager {
	private JavaPlugin plugin;
	private String fileName;
	private File file;
	private FileConfiguration config;
	
	public ConfigurationManager(JavaPlugin plugin, String fileName){
		this.plugin=plugin;
		this.fileName=fileName;
		this.file=new File(plugin.getDataFolder(), fileName);
	}
	
	// Read once and kept, until reloadConfig reads the file again.
	public FileConfiguration getConfig(){
		if(config == null)
			reloadConfig();
		return config;
	}
	
	public void reloadConfig(){
		config = YamlConfiguration.loadConfiguration(file);
	}
	
	public void saveConfig(){
		try {
			getConfig().save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	// Copies the bundled file of that name only when none exists yet.
	public void saveDefaultConfig(){
		if(!file.exists())
			plugin.saveResource(fileName, false);
	}
}
