// Stand-in for the Bukkit server API: a plug-in is the default executor of its commands.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
}
