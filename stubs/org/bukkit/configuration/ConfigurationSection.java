// Bukkit stand-in: YAML values by dotted paths.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    private final Map<?, ?> map;

    public ConfigurationSection(Map<?, ?> map) { this.map = map; }

    public Object get(String path) {
        Object value = map;
        for (String part : path.split("\\.")) value = value instanceof Map<?, ?> m ? m.get(part) : null;
        return value;
    }

    public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof Map<?, ?> m ? new ConfigurationSection(m) : null; }
    /**
     * The deep flag is ignored here; Bukkit, given true, also lists nested keys as dotted paths.
     */
    public Set<String> getKeys(boolean deep) { return (Set<String>) map.keySet(); }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }
    public int getInt(String path) { return get(path) instanceof Number n ? n.intValue() : 0; }
}
