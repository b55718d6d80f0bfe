// Stand-in for the Bukkit server API: a command that a CommandMap reaches by its name and aliases.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
	private final String name;
	private String usage;
	private List<String> aliases = new ArrayList<>();

	protected Command(String name) {
		this.name = name;
		this.usage = "/" + name;
	}

	public abstract boolean execute(CommandSender sender, String label, String[] args);

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public List<String> getAliases() {
		return aliases;
	}

	/** The stand-in shows no help, so the description is not kept. */
	public Command setDescription(String description) {
		return this;
	}

	public Command setUsage(String usage) {
		this.usage = usage;
		return this;
	}

	public Command setAliases(List<String> aliases) {
		this.aliases = aliases;
		return this;
	}

	public boolean unregister(CommandMap commandMap) {
		return commandMap.knownCommands.values().removeIf(command -> command == this);
	}
}
