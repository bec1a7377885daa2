// Bukkit stand-in; only saving, never done here, copies defaults.
package org.bukkit.configuration.file;

import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
    public FileConfiguration(Map<?, ?> map) { super(map); }
    public FileConfiguration options() { return this; }
    public FileConfiguration copyDefaults(boolean copy) { return this; }
}
