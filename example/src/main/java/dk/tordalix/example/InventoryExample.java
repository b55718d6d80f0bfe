/*
 * Plug-in that, on enable, hooks into TegnerCore and keeps inventories in inventories.yml through
 * an InventoryManager. It registers /inv, with alias /inventory, carrying the subcommands save and
 * load; load also answers to l. Save and Load are inner classes, so they use the plug-in's
 * inventories field. That field is set before the command is registered.
 */
package dk.tordalix.example;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import dk.tordalix.core.Handlers.HookingPluginHandler;
import dk.tordalix.core.Managers.CommandManager;
import dk.tordalix.core.Managers.ConfigurationManager;
import dk.tordalix.core.Managers.InventoryManager;
import dk.tordalix.core.Managers.MessageManager;
import dk.tordalix.core.Managers.MessageManager.MessageType;

/**
 * An example of a plug-in that uses TegnerCore: /inv save and /inv load keep a player's inventory
 * in inventories.yml.
 */
public class InventoryExample extends JavaPlugin {
	/**
	 * Set in onEnable; the subcommands read it whenever a player runs them.
	 */
	private InventoryManager inventories;

	public void onEnable(){
		new HookingPluginHandler(this);
		inventories = new InventoryManager(new ConfigurationManager(this, "inventories.yml"));
		InvCommand command = new InvCommand(this);
		command.addSubCommand(new Save());
		command.addSubCommand(new Load());
		command.register();
	}

	/**
	 * When a usage is printed, <command> is replaced by the label typed.
	 */
	@CommandManager.CommandManagerDefaults(name = "inv", description = "Saves and loads your inventory", usage = "/<command> <save|load>", aliases = {"inventory"})
	static class InvCommand extends CommandManager {
		InvCommand(JavaPlugin plugin){
			super(plugin);
		}

		// No subcommand given: false shows the usage.
		public Boolean onCommand(CommandSender sender, String command, String[] args, List<ISubCommand> subcommands, int lenght){
			return false;
		}
	}

	/**
	 * Only save asks for a permission; load has none.
	 */
	@CommandManager.CommandManagerDefaults(name = "save", description = "Saves your inventory", permission = "example.save")
	class Save extends CommandManager.ISubCommand {
		public Boolean onPlayerCommand(Player sender, String command, String[] args, CommandManager main, int lenght){
			// The player's name plus "." is the prefix; Load passes the same one to read it back.
			inventories.SaveInv(sender, sender.getName() + ".");
			MessageManager.tell(sender, "Your inventory is saved.", MessageType.GOOD);
			return true;
		}
	}

	@CommandManager.CommandManagerDefaults(name = "load", description = "Gives your saved inventory back", aliases = {"l"})
	class Load extends CommandManager.ISubCommand {
		public Boolean onPlayerCommand(Player sender, String command, String[] args, CommandManager main, int lenght){
			inventories.LoadInv(sender, sender.getName() + ".");
			MessageManager.tell(sender, "Your inventory is loaded.", MessageType.GOOD);
			return true;
		}
	}
}
