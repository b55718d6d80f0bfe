// Stand-in for the Bukkit server API.
package org.bukkit.command;

import org.bukkit.Server;

public class SimpleCommandMap extends CommandMap {
	public SimpleCommandMap(Server server) {
	}
}
