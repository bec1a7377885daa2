// Bukkit stand-in, also for the dropped item.
package org.bukkit.event.player;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerDropItemEvent extends Event {
    public PlayerDropItemEvent getItemDrop() { return this; }
    /**
     * In Bukkit this stack has already left the hand.
     */
    public ItemStack getItemStack() { return player.getInventory().getItemInMainHand(); }
}
