// Stand-in for the Bukkit server API: the commands that typed lines reach.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
	final Map<String, Command> knownCommands = new HashMap<>();

	/**
	 * fallbackPrefix is ignored here; Bukkit's SimpleCommandMap also registers prefix:name.
	 */
	public boolean register(String fallbackPrefix, Command command) {
		knownCommands.put(command.getName().toLowerCase(), command);
		for (String alias : command.getAliases())
			knownCommands.put(alias.toLowerCase(), command);
		return true;
	}

	public Command getCommand(String name) {
		return knownCommands.get(name.toLowerCase());
	}

	public boolean dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = getCommand(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: /" + words[0]);
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
