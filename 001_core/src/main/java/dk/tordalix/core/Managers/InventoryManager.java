/*
 * Saves a player's main inventory and armour into a player configuration under a key prefix the
 * caller gives, and later restores them onto a player. The prefix is joined directly, so "kit."
 * gives the keys "kit.Items" and "kit.Armor".
 */
package dk.tordalix.core.Managers;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryManager {
private ConfigurationManager playerConfig;
	
	public InventoryManager(ConfigurationManager config){
		this.playerConfig=config;
	}
	
	/**
	 * Writes both arrays and saves the file immediately.
	 */
	public void SaveInv(Player p, String s){
		playerConfig.getConfig().set(s+"Items", p.getInventory().getContents());
		playerConfig.getConfig().set(s+"Armor", p.getInventory().getArmorContents());
		playerConfig.saveConfig();
	}
	
	public void LoadInv(Player p, String s){
		// values read back from the file are lists, values still in memory are arrays
		if(playerConfig.getConfig().get(s+"Items") instanceof List){
			List<?> itemList = (List<?>) playerConfig.getConfig().get(s+"Items");
			List<?> armorList = (List<?>) playerConfig.getConfig().get(s+"Armor");
			ItemStack[] armor = armorList.toArray(new ItemStack[0]);
			ItemStack[] items = itemList.toArray(new ItemStack[0]);
			p.getInventory().setContents(items);
			p.getInventory().setArmorContents(armor);
			
		} else {
			// Values set during this run and not reloaded from disk are still the ItemStack arrays
			// that SaveInv stored.
			p.getInventory().setContents((ItemStack[]) playerConfig.getConfig().get(s+"Items"));
			p.getInventory().setArmorContents((ItemStack[]) playerConfig.getConfig().get(s+"Armor"));
		}
	}
}
