// Stand-in for the Bukkit server API: a player's 36 slots and 4 armour slots.
package org.bukkit.inventory;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armorContents = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public ItemStack[] getArmorContents() {
		return armorContents.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armorContents = items.clone();
	}
}
