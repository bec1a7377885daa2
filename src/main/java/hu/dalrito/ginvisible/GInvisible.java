/*
 * Wires the plugin together: enabling binds the ginvisible command to Reload and registers an
 * InvisibleListener, and each config reload refreshes that listener's cached values.
 */
package hu.dalrito.ginvisible;

import hu.dalrito.ginvisible.listener.InvisibleListener;
import hu.dalrito.ginvisible.listener.Reload;

import org.bukkit.plugin.java.JavaPlugin;

public class GInvisible extends JavaPlugin {
    private InvisibleListener listener;

    @Override
    public void onEnable() {
        getCommand("ginvisible").setExecutor(new Reload(this));
        // Regisztrálja a listener class-ot
        getServer().getPluginManager().registerEvents(listener = new InvisibleListener(this), this);
    }

    @Override
    public void reloadConfig() {
        super.reloadConfig();
        // The listener exists only after onEnable, so a reload before that skips the refresh.
        if (listener != null) {
            listener.loadConfigValues();
        }
    }

    @Override
    public void onDisable() {
    }
}
