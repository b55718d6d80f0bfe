/*
 * Stand-in for the Bukkit server API, not the real game server: the host that loads the plug-ins
 * named on its command line, enables them and reads console lines from standard input:
 *   /label args...              runs the command as the console
 *   join NAME [permission...]   logs in a player holding those permissions, who then joins
 *   NAME /label args...         runs the command as that player
 *   stop                        disables the plug-ins and ends, as the end of input does
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;

public class Server {
	private final SimpleCommandMap commandMap = new SimpleCommandMap(this);
	private final PluginManager pluginManager = new PluginManager(commandMap);
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, Player> players = new HashMap<>();

	static {
		// plug-in loggers print beside what the senders are sent, as [name] message
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers())
			root.removeHandler(handler);
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLoggerName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		if (words[0].startsWith("/"))
			commandMap.dispatch(console, line.substring(line.indexOf('/') + 1));
		else if (words[0].equals("join") && words.length > 1) {
			Player player = new Player(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(player.getName(), player);
			player.joined = false;
			pluginManager.callEvent(new PlayerLoginEvent(player));
			player.joined = true;
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/"))
			commandMap.dispatch(players.get(words[0]), line.substring(line.indexOf('/') + 1));
		else
			console.sendMessage("Type /label args, join NAME [permission...], NAME /label args or stop");
	}

	public static void main(String[] args) throws Exception {
		Server server = Bukkit.getServer();
		for (String file : args)
			server.pluginManager.loadPlugin(new File(file));
		server.pluginManager.enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
			server.run(line);
		server.pluginManager.disablePlugins();
	}
}
