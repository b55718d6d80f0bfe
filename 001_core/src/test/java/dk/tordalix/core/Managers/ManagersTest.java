/*
 * Drives the core managers the way a client plug-in would. TegnerCore is loaded once from the
 * compiled classes for the whole class, and System.out is pointed at a fresh buffer before each
 * test. The run helper feeds typed console lines to the server and returns what they printed. The
 * command test registers Greet with a Say subcommand, then checks that names, aliases, permissions
 * and unregistering route as expected. The other tests round-trip an inventory, check message
 * colours and try the utility conversions.
 */
package dk.tordalix.core.Managers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dk.tordalix.core.Handlers.HookingPluginHandler;
import dk.tordalix.core.Managers.CommandManager.CommandManagerDefaults;
import dk.tordalix.core.Managers.MessageManager.MessageType;
import dk.tordalix.core.utils.ListUtils;
import dk.tordalix.core.utils.MathUtils;

/** The library as another plug-in calls it on the stand-in server. */
class ManagersTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = Bukkit.getServer();
	private static JavaPlugin plugin;

	@CommandManagerDefaults(name = "greet", description = "Greets", usage = "/<command> say", permission = "test.greet", aliases = { "hi" })
	static class Greet extends CommandManager {
		Greet(JavaPlugin plugin) {
			super(plugin);
		}

		// The test expects a null answer to pass the call on to onCommand, since Alice's /hi
		// prints "all hi".
		public Boolean onPlayerCommand(Player sender, String command, String[] args, List<ISubCommand> subcommands, int lenght) {
			return null;
		}

		// The console's /greet is expected to print this line and then the usage, so a false
		// answer shows the usage with <command> replaced by the label.
		public Boolean onConsoleCommand(ConsoleCommandSender sender, String command, String[] args, List<ISubCommand> subcommands, int lenght) {
			sender.sendMessage("console " + command);
			return false;
		}

		public Boolean onCommand(CommandSender sender, String command, String[] args, List<ISubCommand> subcommands, int lenght) {
			sender.sendMessage("all " + command);
			return true;
		}
	}

	/**
	 * Bob is expected to see "No /greet say" in dark red, so the & code is expected to be
	 * translated and <command> to name both the parent command and the subcommand.
	 */
	@CommandManagerDefaults(name = "say", description = "Says", permission = "test.say", noPermMessage = "&4No /<command>", aliases = { "s" })
	static class Say extends CommandManager.ISubCommand {
		public Boolean onCommand(CommandSender sender, String command, String[] args, CommandManager main, int lenght) {
			sender.sendMessage("said " + String.join(" ", args));
			// With no arguments this returns false; the test then expects "said " with a trailing
			// space (joining an empty array gives "") and the usage "/greet say [...]".
			return args.length > 0;
		}
	}

	@BeforeAll
	static void enable() throws Exception {
		plugin = Bukkit.getServer().getPluginManager().loadPlugin(new File("target/classes"));
		Bukkit.getServer().getPluginManager().enablePlugins();
	}

	@AfterAll
	static void disable() {
		Bukkit.getServer().getPluginManager().disablePlugins();
	}

	@BeforeEach
	void capture() {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	}

	/**
	 * The reset means the result holds only what these lines print. For example, run("Alice /hi",
	 * "/greet") yields three lines.
	 */
	private List<String> run(String... lines) {
		out.reset();
		for (String line : lines)
			server.run(line);
		return out.toString(StandardCharsets.UTF_8).lines().toList();
	}

	@Test
	void commandManagerReachesCommandsSubcommandsAndAliases() {
		Greet greet = new Greet(plugin);
		greet.addSubCommand(new Say());
		greet.register();
		// The annotation's "/<command> say" is expected back with the command name in place,
		// "/greet say".
		assertEquals("/greet say", greet.getUsage());
		// Alice holds both permissions and Bob none. The join output is dropped by the next reset.
		run("join Alice test.greet test.say", "join Bob");
		assertEquals(List.of("[Alice] all hi", "console greet", "/greet say"), run("Alice /hi", "/greet"));
		assertEquals(List.of("[Alice] said a b", "[Alice] said ", "[Alice] /greet say [...]"), run("Alice /greet s a b", "Alice /greet say"));
		// Each level is expected to use its own refusal: the subcommand uses its noPermMessage,
		// and the main command uses the default text.
		assertEquals(List.of("[Bob] " + ChatColor.DARK_RED + "No /greet say", "[Bob] " + ChatColor.DARK_RED + "You don't have Permission to use /greet"),
				run("Bob /greet say x", "Bob /greet"));
		// A sender that is neither a Player nor the console, with every permission, so only the
		// general onCommand path can answer it.
		CommandSender block = new CommandSender() {
			public void sendMessage(String message) {
				System.out.println("[block] " + message);
			}

			public boolean hasPermission(String name) {
				return true;
			}
		};
		// The dispatches below bypass run, so the buffer is cleared by hand.
		out.reset();
		CommandManager.getCommandMap().dispatch(block, "greet");
		CommandManager.getCommandMap().dispatch(block, "greet say x");
		assertEquals(List.of("[block] all greet", "[block] said x"), out.toString(StandardCharsets.UTF_8).lines().toList());
		greet.unregister();
		// Both the name and the alias must be gone from the map after unregister.
		assertEquals(List.of("[Alice] Unknown command: /greet", "[Alice] Unknown command: /hi"), run("Alice /greet", "Alice /hi"));
	}

	@Test
	void inventoryComesBackBeforeAndAfterTheFileIsReadAgain() {
		ConfigurationManager file = new ConfigurationManager(plugin, "inventories.yml");
		InventoryManager inventories = new InventoryManager(file);
		Player player = new Player("Alice", List.of());
		player.getInventory().setContents(new ItemStack[] { new ItemStack("STONE", 3) });
		player.getInventory().setArmorContents(new ItemStack[] { null, new ItemStack("IRON_HELMET", 1) });
		// LoadInv must get the same prefix to find what SaveInv stored.
		inventories.SaveInv(player, "alice.");
		// The first pass reads the values the ConfigurationManager still holds in memory. The
		// second pass comes after reloadConfig has read the file again, so it passes only if the
		// saved values reached the file.
		for (int read = 0; read < 2; read++) {
			player.getInventory().setContents(new ItemStack[0]);
			player.getInventory().setArmorContents(new ItemStack[0]);
			inventories.LoadInv(player, "alice.");
			assertEquals(3, player.getInventory().getContents()[0].amount);
			assertEquals("IRON_HELMET", player.getInventory().getArmorContents()[1].type);
			file.reloadConfig();
		}
	}

	@Test
	void messagesCarryTheirColours() {
		Player player = new Player("Alice", List.of());
		out.reset();
		new HookingPluginHandler(plugin);
		MessageManager.tell(player, "good", MessageType.GOOD);
		MessageManager.tell(player, "bad", MessageType.BAD);
		MessageManager.tell(player, "error", MessageType.ERROR);
		// Constructing HookingPluginHandler prints the hook line first. The expected colours are
		// yellow for GOOD, gray for BAD and dark red for ERROR.
		assertEquals(List.of(ChatColor.YELLOW + "TegnerCore Hooked into " + ChatColor.GREEN + "TegnerCore", "[Alice] " + ChatColor.YELLOW + "good",
				"[Alice] " + ChatColor.GRAY + "bad", "[Alice] " + ChatColor.DARK_RED + "error"), out.toString(StandardCharsets.UTF_8).lines().toList());
	}

	@Test
	void utilsSplitAndConvert() {
		// The empty middle piece is expected to stay, while the trailing empty piece is dropped.
		assertEquals(List.of("a", "", "b"), ListUtils.splitString("a,,b,", ","));
		assertEquals(200, MathUtils.secondsToTick(10));
		// At 20 ticks a second, 39 ticks is 1.95 seconds, and the test expects this to come back
		// as 1.
		assertEquals(1, MathUtils.ticksToSeconds(39));
	}
}
