// Bukkit stand-in.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory {
    public int held;
    public InventoryType type = InventoryType.PLAYER;
    /**
     * Only 36 slots here; Bukkit's player inventory also holds armor and off-hand slots.
     */
    private final ItemStack[] items = new ItemStack[36];

    public InventoryType getType() { return type; }
    public ItemStack getItemInMainHand() { return items[held]; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public void clear(int slot) { items[slot] = null; }
}
