/*
 * Sets up the plugin when enabled: it saves the default config, caches the checkForUpdates and
 * debug flags, logs the update status if asked to, and starts stats submission. If stats fail to
 * start, the error is also written to the debug log file when debug is on. Both cached flags are
 * set only in onEnable, so the join listener relies on onEnable having run first. The /tc command
 * shows help or the version to players who hold the matching permission.
 */
package dk.tordalix.core.Plugin;

import dk.tordalix.core.Handlers.UpdateHandler;
import dk.tordalix.core.Handlers.tcLogHandler;
import dk.tordalix.core.Managers.ConfigurationManager;
import dk.tordalix.core.Managers.FileManager;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class TegnerCore extends JavaPlugin implements Listener {
	
	private UpdateHandler update = new UpdateHandler(this, "http://updates.example/bukkit/core/update.txt");
	private tcLogHandler log = new tcLogHandler(this);
	private ConfigurationManager config = new ConfigurationManager(this, "config.yml");
	/**
	 * Read from checkForUpdates at enable time; it gates both the startup check and the notice
	 * sent on join.
	 */
	private boolean cfu;
	/**
	 * Read from debug at enable time; only when true are stats failures written to the debug log
	 * file.
	 */
	private boolean debug;
	private FileManager debugLog = new FileManager(this, "logs/debugLog.txt");
	
	public void onEnable(){
		log.log(ChatColor.AQUA + "TegnerCore is successfully enabled. Setting up!");
		// Registering this object is what lets onLogin receive join events.
		getServer().getPluginManager().registerEvents(this, this);
		config.saveDefaultConfig();
		cfu = config.getConfig().getBoolean("checkForUpdates");
		debug = config.getConfig().getBoolean("debug");
		if(debug){
			log.log(ChatColor.RED + "Remember that debug mode is enabled.");
			log.log(ChatColor.RED + "To disable it go to TegnerCores config.yml and set debug to false.");
		}
		if(cfu){
			if(update.checkForUpdate()){
				log.log(ChatColor.YELLOW + "Version " + update.getNewVersion() + " of TegnerCore is out. You can get it here: http://dev.bukkit.org/bukkit-plugins/TegnerCore");
			}else{
				log.log(ChatColor.GREEN + "TegnerCore is up to date");
			}
		}
		// A stats failure is caught here so enabling still finishes; the console message after the
		// debug block is logged whether or not debug is on.
		try {
			MetricsLite metrics = new MetricsLite(this);
			metrics.start();
		} catch (IOException e) {
			if(debug){
				try {
					debugLog.whrite("Error while submitting stats:", false);
				} catch (IOException e1) {
					log.log(ChatColor.RED + "Error while reading to the debug file!");
					e1.printStackTrace();
				} try {
					debugLog.whrite(e.toString(), false);
				} catch (IOException e1) {
					log.log(ChatColor.RED + "Error while reading to the debug file!");
					e1.printStackTrace();
				}
			}
			log.log(ChatColor.RED + "Error while submitting stats... Check the debugLog file for more information.");
		}
	}
	public void onDisable(){
		config.reloadConfig();
		log.log(ChatColor.BLUE + "TegnerCore is now disabled!");
	}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		// Only the tc label is handled; any other label falls through to return false.
		if(label.equalsIgnoreCase("tc")){
			if(!(sender instanceof Player)){
				sender.sendMessage("This command can only be run by a player.");
				// Returning true means Bukkit shows no usage text for console senders.
				return true;
			}else{
				Player player = (Player)sender;
				// No arguments, ? or help all show help; an unknown first argument returns false,
				// so Bukkit shows the command's usage.
				if(args.length == 0 || args[0].equalsIgnoreCase("?") || args[0].equalsIgnoreCase("help")){
					if(player.hasPermission("tegnercore.help")){
						player.sendMessage(ChatColor.GREEN + "Help for TegnerCore!");
						player.sendMessage(ChatColor.YELLOW + "/tc" + ChatColor.BLUE + " - Display help for TegnerCore!");
						player.sendMessage(ChatColor.GREEN + "/tc v" + ChatColor.BLUE + " - See the version of the TegnerCore!");
						return true;
					}else{
						player.sendMessage(ChatColor.RED + "You dont have perm to do this...");
						return true;
					}
				}else if(args[0].equalsIgnoreCase("version") || args[0].equalsIgnoreCase("v")){
					if(player.hasPermission("tegnercore.version")){
						player.sendMessage(ChatColor.YELLOW + "Version of TegnerCore is " + this.getDescription().getVersion());
						return true;
					}else{
						player.sendMessage(ChatColor.RED + "You dont have perm to do this...");
						return true;
					}
				}else return false;
			}
		}
		return false;
	}
	@EventHandler
	public void onLogin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// Only players with tegnercore.notify are checked, and only when checkForUpdates was true
		// at enable; nothing is sent when no update is found.
		if(player.hasPermission("tegnercore.notify")){
			if(cfu)
				if(update.checkForUpdate())
					player.sendMessage(ChatColor.YELLOW + "Version " + update.getNewVersion() + " of TegnerCore is out. You can get it here: http://dev.bukkit.org/bukkit-plugins/TegnerCore");
		}
	}
}
