// Bukkit stand-in; hotbarButton is -1 but for a number key.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends Event {
    private final int slot, hotbarButton;

    public InventoryClickEvent(int slot, int hotbarButton) { this.slot = slot; this.hotbarButton = hotbarButton; }
    public Player getWhoClicked() { return player; }
    /**
     * Always the clicker's own inventory here; in Bukkit it is the inventory actually clicked, or
     * null outside one.
     */
    public PlayerInventory getClickedInventory() { return player.getInventory(); }
    public ItemStack getCurrentItem() { return getClickedInventory().getItem(slot); }
    public ClickType getClick() { return hotbarButton < 0 ? ClickType.LEFT : ClickType.NUMBER_KEY; }
    public int getHotbarButton() { return hotbarButton; }
    public int getSlot() { return slot; }
}
