/*
 * Lets each player toggle whether other players are hidden from their own view, using a tagged dye
 * kept in a configured inventory slot. Joining gives a lime dye. Right-clicking air with it hides
 * all online players from the clicker, adds the clicker to hiddenPlayers and swaps in a gray dye,
 * and clicking the gray dye reverses this. Players who join later are hidden from everyone already
 * in hiddenPlayers. The inventory, drop and hand-swap handlers keep the dye from being moved out.
 * Item names, lore, messages and the slot are read from the config by loadConfigValues, which the
 * constructor runs before any dye can be given.
 */
package hu.dalrito.ginvisible.listener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerSwapHandItemsEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class InvisibleListener implements Listener {
    private final JavaPlugin plugin;
    /**
     * Players who currently have others hidden from their view; membership decides which toggle
     * applies and which dye they end up holding.
     */
    private final Set<Player> hiddenPlayers;
    private final Map<Material, String> itemNameMap;
    private final Map<Material, String[]> itemLoreMap;
    private String visibleMessage;
    private String invisibleMessage;
    private int dyeSlot;
    /**
     * Epoch milliseconds of each player's last air right-click, compared against clickCooldown
     * (2000 ms) to throttle toggles.
     */
    private Map<Player, Long> lastClickTime = new HashMap<>();
    private final long clickCooldown = 2000;

    public InvisibleListener(JavaPlugin plugin) {
        this.plugin = plugin;
        hiddenPlayers = new HashSet<>();
        itemNameMap = new HashMap<>();
        itemLoreMap = new HashMap<>();
        loadConfigValues();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void loadConfigValues() {
        FileConfiguration config = plugin.getConfig();
        // Copying defaults and saving the default config makes the bundled file exist on disk and
        // lets missing keys fall back to the bundled defaults.
        config.options().copyDefaults(true);
        plugin.saveDefaultConfig();

        ConfigurationSection itemMappings = config.getConfigurationSection("itemMappings");
        if (itemMappings != null) {
            // Only top-level keys are walked; each must match a Material or it is skipped, so a
            // key such as lime_dye resolves to LIME_DYE.
            for (String materialString : itemMappings.getKeys(false)) {
                Material material = Material.matchMaterial(materialString);
                if (material != null) {
                    // Ampersand codes become section-sign formatting codes, so &a in the config
                    // renders as the §a colour in game.
                    String itemName = itemMappings.getString(materialString + ".name").replace("&", "§");
                    List<String> loreList = itemMappings.getStringList(materialString + ".lore");
                    String[] itemLore = loreList.toArray(new String[0]);
                    for (int i = 0; i < itemLore.length; i++) {
                        itemLore[i] = itemLore[i].replace("&", "§");
                    }

                    itemNameMap.put(material, itemName);
                    itemLoreMap.put(material, itemLore);
                }
            }
        }

        visibleMessage = config.getString("messages.visible").replace("&", "§");
        invisibleMessage = config.getString("messages.invisible").replace("&", "§");
        // Inventory slot index where the dye is placed and which onInventoryClick protects.
        dyeSlot = config.getInt("itemSlot");
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // The joiner starts with a lime dye in dyeSlot, replacing whatever was in that slot.
        giveDye(player, Material.LIME_DYE, "LIME"); // Adjuk oda a Lime Dye-t a játékosnak, amikor csatlakozik
        // makeInvisible hid only the players online at that moment, so each newcomer must be
        // hidden separately from every player who has hiding on.
        for (Player hider : hiddenPlayers) {
            hider.hidePlayer(plugin, player);
        }
    }


    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack itemInHand = player.getInventory().getItemInMainHand();

        // Ellenőrizd, hogy a játékos már kattintott-e a festékre az utolsó 2 másodpercen belül
        if (lastClickTime.containsKey(player) && System.currentTimeMillis() - lastClickTime.get(player) < clickCooldown) {
            return;
        }

        // Only air right-clicks toggle, and block clicks are ignored. The timestamp is stored for
        // any air right-click, whether or not a tagged dye is in hand.
        if (event.getAction() == Action.RIGHT_CLICK_AIR) {
            if (isDye(itemInHand, "LIME")) {
                makeInvisible(player);
            } else if (isDye(itemInHand, "GRAY")) {
                makeVisible(player);
            }
            lastClickTime.put(player, System.currentTimeMillis());
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        ItemStack clickedItem = event.getCurrentItem();

        // A number-key press swaps the hovered slot with a hotbar slot. It is therefore blocked
        // when that hotbar slot holds lime or gray dye, which is judged by material alone and not
        // by the tag.
        if (event.getClick().equals(ClickType.NUMBER_KEY)) {
            ItemStack hotbarItem = player.getInventory().getItem(event.getHotbarButton());

            if (hotbarItem != null && isSpecialItem(hotbarItem)) {
                event.setCancelled(true);
            }
        }

        // Clicks on the tagged dye at dyeSlot are cancelled only in the player's own inventory
        // views; other container types are not checked here.
        if (event.getClickedInventory() != null && (event.getClickedInventory().getType() == InventoryType.CRAFTING || event.getClickedInventory().getType() == InventoryType.PLAYER)) {
            if (event.getSlot() == dyeSlot && isGrayOrLimeDye(clickedItem)) {
                event.setCancelled(true);
            }
        }
    }


    /**
     * Matches any lime or gray dye by material, whether or not it carries the tag.
     */
    private boolean isSpecialItem(ItemStack item) {
        return item.getType() == Material.LIME_DYE || item.getType() == Material.GRAY_DYE;
    }

    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent event) {
        ItemStack droppedItem = event.getItemDrop().getItemStack();

        if (isGrayOrLimeDye(droppedItem)) {
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerSwapHandItems(PlayerSwapHandItemsEvent event) {
        ItemStack offhandItem = event.getOffHandItem();

        if (isGrayOrLimeDye(offhandItem)) {
            event.setCancelled(true);
        }
    }

    /**
     * Builds a fresh dye tagged with color and puts it into dyeSlot; any material other than lime
     * or gray dye is ignored. Missing config entries fall back to placeholder name and lore.
     */
    private void giveDye(Player player, Material material, String color) {
        if (material != Material.LIME_DYE && material != Material.GRAY_DYE) {
            return;
        }

        PlayerInventory inventory = player.getInventory();
        String itemName = itemNameMap.getOrDefault(material, "Default Item Name");
        String[] itemLore = itemLoreMap.getOrDefault(material, new String[]{"Default Lore"});

        ItemStack previousDye = inventory.getItem(dyeSlot);
        if (previousDye != null) {
            inventory.clear(dyeSlot);
        }

        ItemStack dye = new ItemStack(material);
        ItemMeta itemMeta = dye.getItemMeta();
        itemMeta.setDisplayName(itemName);
        itemMeta.setLore(Arrays.asList(itemLore));

        // isDye reads back this tag value, not the display name, so changing the configured name
        // does not affect detection.
        NamespacedKey key = new NamespacedKey(plugin, "invisibleDye");
        itemMeta.getPersistentDataContainer().set(key, PersistentDataType.STRING, color);
        dye.setItemMeta(itemMeta);
        inventory.setItem(dyeSlot, dye);
        // Pushes the changed slot to the client straight away.
        player.updateInventory();
    }

    /**
     * True only when the item carries the invisibleDye tag with exactly this colour string;
     * untagged dyes of the same material return false.
     */
    private boolean isDye(ItemStack item, String color) {
        if (item != null && item.hasItemMeta()) {
            NamespacedKey key = new NamespacedKey(plugin, "invisibleDye");
            String value = item.getItemMeta().getPersistentDataContainer().get(key, PersistentDataType.STRING);
            return value != null && value.equals(color);
        }
        return false;
    }

    private void makeInvisible(Player player) {
        // The membership check makes a repeated lime click a no-op while hiding is already on.
        if (!hiddenPlayers.contains(player)) {
            for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
                // Hides each online player from the clicker's own view; the gray dye then replaces
                // the lime one.
                player.hidePlayer(plugin, onlinePlayer);
            }
            hiddenPlayers.add(player);
            giveDye(player, Material.GRAY_DYE, "GRAY");
            player.sendMessage(invisibleMessage);
        }
    }

    private void makeVisible(Player player) {
        if (hiddenPlayers.contains(player)) {
            for (Player onlinePlayer : plugin.getServer().getOnlinePlayers()) {
                // Shows each online player to the clicker again, the reverse of makeInvisible.
                player.showPlayer(plugin, onlinePlayer);
            }
            hiddenPlayers.remove(player);
            giveDye(player, Material.LIME_DYE, "LIME");
            player.sendMessage(visibleMessage);
        }
    }

    private boolean isGrayOrLimeDye(ItemStack item) {
        // Accepts only tagged dyes, unlike isSpecialItem, which checks material.
        return item != null && (isDye(item, "GRAY") || isDye(item, "LIME"));
    }
}
