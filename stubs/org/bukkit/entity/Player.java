// Bukkit stand-in.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends CommandSender {
    public final Set<Player> hidden = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name) { super(name); }
    public PlayerInventory getInventory() { return inventory; }
    public void hidePlayer(JavaPlugin plugin, Player player) { if (player != this) hidden.add(player); }
    public void showPlayer(JavaPlugin plugin, Player player) { hidden.remove(player); }
    /**
     * Does nothing here; Bukkit resends the inventory to the client.
     */
    public void updateInventory() {}
}
