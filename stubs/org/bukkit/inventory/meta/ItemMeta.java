// Bukkit stand-in; its own persistent data container.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataType;

public class ItemMeta {
    public String displayName;
    public List<String> lore;
    private final Map<NamespacedKey, Object> data = new HashMap<>();

    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public void setLore(List<String> lore) { this.lore = lore; }
    public ItemMeta getPersistentDataContainer() { return this; }
    public <T> void set(NamespacedKey key, PersistentDataType<T> type, T value) { data.put(key, value); }
    public <T> T get(NamespacedKey key, PersistentDataType<T> type) { return type.type().cast(data.get(key)); }
}
