/*
 * Keeps each player's kills, deaths and points in their own YAML file at Players/<name>.yml inside
 * the plugin's data folder. No state is cached between calls: every method rebuilds the path from
 * the name, reloads the file and, for writes, saves it straight back. createFile seeds User, Kills
 * and Deaths when a player has no file yet. Getters read absent keys as 0 through getInt, so
 * counters work even before they are first written.
 */
package dk.tordalix.core.Managers;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public class PlayerDataManager {
	/**
	 * Its data folder is the root of every file path built below.
	 */
	private JavaPlugin plugin;

	public PlayerDataManager(JavaPlugin plugin) {
		this.plugin = plugin;	
	}
	
	/**
	 * Only creates the file when it is absent, so stats survive a rejoin; Points is not seeded and
	 * reads as 0 until set.
	 */
	public void createFile(Player p){
		
		File pFileDir = new File(plugin.getDataFolder(), "Players");
		
		if (!pFileDir.exists()){
			pFileDir.mkdir();
		}
		
		File pFile = new File(plugin.getDataFolder(), "Players/" + p.getName() + ".yml");
		if(!pFile.exists()){
			try {
				pFile.createNewFile();
				try {
					// The freshly created file is empty, so this loads an empty configuration that
					// the defaults are then written into.
					FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
					pConfig.set("User", p.getName());
					pConfig.set("Kills", 0);
					pConfig.set("Deaths", 0);
					pConfig.save(pFile);		
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
	/**
	 * A missing file loads as an empty configuration, so this returns null rather than throwing.
	 */
	public String getPlayerName(String p){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		return pConfig.getString("User");
		
	}
	
	/**
	 * Lets callers tell an unknown player apart, since the numeric getters return 0 either way.
	 */
	public boolean fileExists(String p){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		if(pFile.exists()){
			return true;
		}
		return false;
	}
	
	public Integer getKills(String p){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		return pConfig.getInt("Kills");
		
	}
	/**
	 * Read-modify-write on each call: Kills stored as 3 is reloaded, set to 4 and saved at once.
	 */
	public void addKill(Player player){
		File pFile = new File(plugin.getDataFolder(), "Players/" + player.getName() +".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		pConfig.set("Kills", pConfig.getInt("Kills")+1);
		try {
			pConfig.save(pFile);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Integer getDeaths(String p){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		return pConfig.getInt("Deaths");
	}
	
	public void addDeath(Player player){
		File pFile = new File(plugin.getDataFolder(), "Players/" + player.getName() +".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		pConfig.set("Deaths", pConfig.getInt("Deaths")+1);
		try {
			pConfig.save(pFile);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Integer getPoints(String p){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		return pConfig.getInt("Points");
	}
	
	/**
	 * Overwrites the value with no range check, unlike takePoints.
	 */
	public void setPoints(String p, int newAmount){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);
		pConfig.set("Points", newAmount);
		try {
			pConfig.save(pFile);		
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * A player with no Points key starts from 0, so addPoints(p, 10) stores 10; amountAdded is not
	 * checked for sign.
	 */
	public void addPoints(String p, int amountAdded){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);		
		pConfig.set("Points", pConfig.getInt("Points") + amountAdded);
		try {
			pConfig.save(pFile);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void takePoints(String p, int amountTaken){
		File pFile = new File(plugin.getDataFolder(), "Players/" + p + ".yml");
		FileConfiguration pConfig= YamlConfiguration.loadConfiguration(pFile);		
		int PointsCurrent = pConfig.getInt("Points");
		// Points never go below zero; a too-large deduction is ignored
		if(PointsCurrent - amountTaken >= 0){
			pConfig.set("Points", PointsCurrent - amountTaken);
		}
		try {
			pConfig.save(pFile);		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
