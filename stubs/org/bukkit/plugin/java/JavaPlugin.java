// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
    public final Map<String, Command> commands = new HashMap<>();
    public Server server;
    public String name;
    public File configFile;
    private FileConfiguration config;

    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return server; }
    public Command getCommand(String name) { return commands.get(name); }

    public FileConfiguration getConfig() { if (config == null) reloadConfig(); return config; }

    public void saveDefaultConfig() {
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            if (!configFile.exists()) Files.copy(in, configFile.toPath());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    // the saved config.yml, else the jar's
    public void reloadConfig() {
        // Unlike Bukkit, the jar's config.yml is not set as defaults, so keys missing from the
        // saved file read as null.
        try (InputStream in = configFile.exists() ? new FileInputStream(configFile) : getClass().getResourceAsStream("/config.yml")) {
            config = new FileConfiguration(new Yaml().load(in));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
