/*
 * Registers a plugin command straight into the server's command map at runtime, with no plugin.yml
 * entry. A subclass carries a CommandManagerDefaults annotation. register reads it, and each added
 * subcommand's annotation, into fields, builds a PluginCommand by reflection and registers it.
 * Every invocation goes through dispatch. dispatch routes to a matching subcommand or to the
 * overridable player, console or general handlers, checks permissions, and prints the usage line
 * when a handler returns false.
 */
package dk.tordalix.core.Managers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Subclasses override onPlayerCommand, onConsoleCommand or onCommand. A null return from the first
 * two means the call was not handled there, and it falls through to onCommand.
 */
public abstract class CommandManager {
	private String name;
	private String usage;
	/**
	 * Permission node, or "?" for no check; fill sets it from the annotation.
	 */
	private String Permission;
	private String Description;
	private String PermMessage;

	// command methods
	public Boolean onConsoleCommand(ConsoleCommandSender sender, String command,String[] args, List<ISubCommand> subcommands, int lenght) {
		return null;
	}

	public Boolean onPlayerCommand(Player sender, String command, String[] args,List<ISubCommand> subcommands, int lenght) {
		return null;
	}

	/**
	 * Fallback for senders that are neither players nor the console, and for player or console
	 * handlers that return null. The default tells the sender "null" and returns null, so no usage
	 * line follows.
	 */
	public Boolean onCommand(CommandSender sender, String command, String[] args,List<ISubCommand> subcommands, int lenght) {
		sender.sendMessage("null");
		return null;
	}

	/**
	 * Holds the command name first, then the annotation's aliases, and is handed to the
	 * PluginCommand as its alias list.
	 */
	private List<String> alias = new ArrayList<String>();
	/**
	 * Checked by dispatch in insertion order. Subcommands must be added before register, because
	 * fill sets the names and aliases that dispatch reads.
	 */
	private List<ISubCommand> subcommands = new ArrayList<ISubCommand>();
	private PluginCommand instance;
	/**
	 * Outer-instance reference used inside the anonymous executor built in create.
	 */
	private final CommandManager me = this;
	private final JavaPlugin plugin;
	/**
	 * Resolved once when the class loads and shared by every CommandManager.
	 */
	private static CommandMap map = Reflection.getCommandMap();

	/*
	 * A completely custom command interface. This class represents the based
	 * CommandManager of the given plugin. it contains some methods which can be
	 * overwritten.
	 */
	public CommandManager(final JavaPlugin plugin) {
		this.plugin = plugin;
	}

	/*
	 * Gets the static CommandMap. at runtime this is equal to <Bukkit/SpigotAPI
	 * version>.getPluginManager().commandMap;
	 */
	public final static CommandMap getCommandMap() {
		return map;
	}

	/**
	 * A value set before register is overwritten by fill. No <command> substitution happens here.
	 */
	protected final void setUsage(String value) {
		if (value == null)
			throw new NullPointerException();
		this.usage = value;
	}

	/*
	 * null/? permission disables the permission check. do not put
	 * "<command>" in.
	 */
	protected final void setPermission(String value) {
		// Null is stored as "?", which dispatch treats as no permission required.
		if (value == null) {
			this.Permission = "?";
			return;
		}
		this.Permission = value;
	}
	/*
	 * do not put "<command>" in.
	 */
	protected final void setPermissionsMessage(String value){
		// Null is accepted; dispatch then denies access without sending any message.
		this.PermMessage = value;
	}

	public final String getUsage(){
		return this.usage;
	}

	public final String getName(){
		return this.name;
	}

	public final String getDescription(){
		return this.Description;
	}

	public final String getPermission(){
		return this.Permission;
	}
	
	public final String getPermissionsMessage(){
		return this.PermMessage;
	}
	public final List<String> getAlias(){
		return this.alias;
	}

	/**
	 * Copies annotation values from the runtime class, replacing <command> with the name. With
	 * name "home", the default usage "/<command> [...]" becomes "/home [...]". For a subcommand
	 * named "set", <command> becomes "home set". Throws RuntimeException if the command or any
	 * subcommand class lacks the annotation.
	 */
	final void fill(CommandManager command) {
		if (!command.getClass().isAnnotationPresent(CommandManagerDefaults.class))
			throw new RuntimeException("Annotation is not Present!");
		CommandManagerDefaults manager = command.getClass().getAnnotation(CommandManagerDefaults.class);
		this.name = manager.name();
		this.Description = manager.description();
		this.usage = manager.usage().replace("<command>", this.name);
		this.Permission = manager.permission();
		this.PermMessage = manager.noPermMessage().replace("<command>", this.name);
		this.alias.add(name);
		for(String s : manager.aliases())
			this.alias.add(s);
		
		for(ISubCommand sub: subcommands){
			if (!sub.getClass().isAnnotationPresent(CommandManagerDefaults.class))
				throw new RuntimeException("Annotation is not Present!");
			CommandManagerDefaults smanager = sub.getClass().getAnnotation(CommandManagerDefaults.class);
			sub.name = smanager.name();
			sub.Description = smanager.description();
			sub.Permission = smanager.permission(); 
			sub.usage = smanager.usage().replace("<command>", name + " " + sub.name);
			sub.PermMessage=smanager.noPermMessage().replace("<command>", name + " " + sub.name);
			sub.aliases = new ArrayList<String>();
			for(String str: smanager.aliases())
				sub.aliases.add(str);
		}
	}

	/**
	 * Must run after fill, since it uses name, usage and aliases. It wires an executor that
	 * forwards to dispatch and registers the command with its name as the fallback prefix.
	 */
	final void create() {
		this.instance = Reflection.createCommand(plugin, name);
		this.instance.setDescription(Description);
		this.instance.setUsage(usage);
		this.instance.setAliases(alias);
		this.instance.setExecutor(new CommandExecutor() {
			@Override
			public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
				try {
					me.dispatch(sender, args, label, me.subcommands);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Always reports success, so Bukkit never prints its own usage. Exceptions thrown
				// by handlers are only printed.
				return true;
			}
		});
		map.register(this.name, this.instance);
	}

	/**
	 * Looks the command up by name in the shared map and does nothing if it is absent.
	 */
	public final void unregister() {
		Command command = this.map.getCommand(this.name);
		if (command == null)
			return;
		command.unregister(this.map);
	}

	public final void register() {
		this.fill(this);
		this.create();
	}

	public final void addSubCommand(ISubCommand sub) {
		if (sub == null)
			throw new NullPointerException();
		subcommands.add(sub);
	}

	/**
	 * Subcommands are tried first. When there is at least one argument, the first sub whose name
	 * matches args[0] ignoring case, or whose alias list contains it exactly, takes the call. With
	 * no arguments every sub is skipped and the main command runs.
	 */
	final void dispatch(CommandSender sender, String[] args, String lable, List<ISubCommand> subs) {
		for(ISubCommand sub: subs){
			if(args.length<1)
				continue;
			if(args[0].equalsIgnoreCase(sub.name)||sub.aliases.contains(args[0])){
				// Drops the subcommand word, so args ["set","a"] become subargs ["a"] with length
				// 1.
				String[] subargs = new String[args.length - 1];
				for (int i = 1; i < args.length; i++) {
					subargs[i - 1] = args[i];
				}
				
				// Access is denied only when the sender lacks the node and it isn't "?". Here the
				// check applies to every sender type, unlike the main command below.
				if(!sender.hasPermission(sub.Permission) & !sub.Permission.trim().equalsIgnoreCase("?")){
					if(sub.PermMessage!=null)
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', sub.PermMessage));
					return;
				}
				Boolean runByPlayer = null;
				Boolean runByConsole = null;
				Boolean runByAll = null;
				if (sender instanceof Player) {
					final Player player = (Player) sender;
					runByPlayer = sub.onPlayerCommand(player, lable, subargs, this, subargs.length);
				} else if (sender instanceof ConsoleCommandSender) {
					final ConsoleCommandSender console = (ConsoleCommandSender) sender;
					runByConsole = sub.onConsoleCommand(console, lable, subargs, this, subargs.length);
				}
				// Senders that are neither players nor the console, and handlers returning null,
				// fall through to onCommand.
				if (runByPlayer == null && runByConsole == null) {
					runByAll = sub.onCommand(sender, lable, subargs, this, subargs.length);
				}
				// Any false result sends the sub's usage with & colour codes translated.
				if (runByPlayer != null && !runByPlayer)
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', sub.usage));
				if (runByConsole != null && !runByConsole)
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', sub.usage));
				if (runByAll != null && !runByAll)
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', sub.usage));
				return;
			}
		}
		// No subcommand matched, so the main command runs with the full argument array.
		Boolean runByPlayer = null;
		Boolean runByConsole = null;
		Boolean runByAll = null;
		if (sender instanceof Player) {
			final Player player = (Player) sender;
			// only players are checked against the main command's permission
			if(!sender.hasPermission(Permission) & !Permission.trim().equalsIgnoreCase("?")){
				if(PermMessage!=null)
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', PermMessage));
				return;
			}
			runByPlayer = onPlayerCommand(player, lable, args, subcommands, args.length);
		} else if (sender instanceof ConsoleCommandSender) {
			final ConsoleCommandSender console = (ConsoleCommandSender) sender;
			runByConsole = onConsoleCommand(console, lable, args, subcommands, args.length);
		}
		if (runByPlayer == null && runByConsole == null) {
			runByAll = onCommand(sender, lable, args, subcommands, args.length);
		}
		if (runByPlayer != null && !runByPlayer)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
		if (runByConsole != null && !runByConsole)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
		if (runByAll != null && !runByAll)
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', usage));
	}

	@Retention(RetentionPolicy.RUNTIME)
	public static @interface CommandManagerDefaults {
		String name();

		String description();

		/**
		 * <command> is replaced by the command name, or by "name sub" for subcommands.
		 */
		String usage() default "/<command> [...]";

		/**
		 * "?" disables the permission check.
		 */
		String permission() default "?";

		String noPermMessage() default "&4You don't have Permission to use /<command>";

		String[] aliases() default {};
	}

	/**
	 * Its fields are set by the owning CommandManager's fill and read by dispatch, so a subcommand
	 * only works once its owner is registered.
	 */
	public static class ISubCommand {
		private String name;
		private String usage;
		private String Permission;
		private String Description;
		private List<String> aliases;
		private String PermMessage;

		public final String getName(){
			return this.name;
		}

		public final String getUsage(){
			return this.usage;
		}

		public final String getDescription(){
			return this.Description;
		}

		public final String getPermissionsMessage(){
			return this.PermMessage;
		}

		public final String getPermission(){
			return this.Permission;
		}
		public final List<String> getAlias(){
			return this.aliases;
		}

		/**
		 * Same null, false and true contract as the main handlers. args exclude the subcommand
		 * word, and main is the owning manager.
		 */
		public Boolean onConsoleCommand(ConsoleCommandSender sender, String command,String[] args, CommandManager main, int lenght) {
			return null;
		}

		public Boolean onPlayerCommand(Player sender, String command, String[] args,CommandManager main, int lenght) {
			return null;
		}

		public Boolean onCommand(CommandSender sender, String command, String[] args,CommandManager main, int lenght) {
			return null;
		}
	}


	final static class Reflection {
		private static CommandMap map;

		/**
		 * Loads the map on the first call.
		 */
		public static CommandMap getCommandMap() {
			if (map == null) {
				load();
			}
			return map;
		}

		public static PluginCommand createCommand(Plugin instance, String name) {
			PluginCommand com = null;
			try {
				// PluginCommand's (String, Plugin) constructor is not public, so it is opened by
				// reflection. On failure the stack trace is printed and null is returned.
				Constructor<PluginCommand> c = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
				c.setAccessible(true);
				com = c.newInstance(name, instance);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return com;
		}

		private static void load() {
			try {
				// Reads the plugin manager's private commandMap field. If that fails, a new,
				// separate SimpleCommandMap is used instead.
				Field f = Bukkit.getServer().getPluginManager().getClass().getDeclaredField("commandMap");
				f.setAccessible(true);
				map = (CommandMap) f.get(Bukkit.getServer().getPluginManager());
			} catch (Exception e) {
				e.printStackTrace();
				map = new SimpleCommandMap(Bukkit.getServer());
			}
		}
	}
}
