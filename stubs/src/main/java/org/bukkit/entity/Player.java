// Stand-in for the Bukkit server API: a player with a name, the permissions it was given and an inventory,
// who is sent nothing before it has joined.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	// false while the player logs in: what it is sent then never reaches it
	public boolean joined = true;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = new ArrayList<>(permissions);
	}

	public String getName() {
		return name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}

	public void sendMessage(String message) {
		if (joined)
			System.out.println("[" + name + "] " + message);
	}
}
