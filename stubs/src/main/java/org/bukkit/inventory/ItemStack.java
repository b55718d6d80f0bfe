// Stand-in for the Bukkit server API: a stack of one type of item, saved in YAML as its two fields.
package org.bukkit.inventory;

public class ItemStack {
	public String type;
	public int amount;

	public ItemStack() {
	}

	public ItemStack(String type, int amount) {
		this.type = type;
		this.amount = amount;
	}
}
