// Bukkit stand-in.
package org.bukkit.event.player;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerSwapHandItemsEvent extends Event {
    public ItemStack getOffHandItem() { return player.getInventory().getItemInMainHand(); }
}
