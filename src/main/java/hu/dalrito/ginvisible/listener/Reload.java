/*
 * Handles the ginvisible command. Senders without ginvisible.reload get the configured denial
 * message. The "reload" argument reloads the config and reports the elapsed time, and "help" sends
 * the configured help lines to players.
 */
package hu.dalrito.ginvisible.listener;

import hu.dalrito.ginvisible.GInvisible;

import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Reload implements CommandExecutor {

    private final GInvisible plugin;

    public Reload(GInvisible plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("ginvisible.reload")) {
            // requireNonNull throws if reload.permissionDenied is missing from the config.
            sender.sendMessage(Objects.requireNonNull(plugin.getConfig().getString("reload.permissionDenied")));
            return true;
        }

        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
            long startTime = System.currentTimeMillis();
            // Through GInvisible's override, this also refreshes the listener's cached names,
            // lore, messages and slot.
            plugin.reloadConfig();
            long endTime = System.currentTimeMillis();
            long elapsedTime = endTime - startTime;
            // For example, 250 ms becomes 0.25, which then replaces {elapsedSeconds} in the
            // success message.
            double elapsedSeconds = elapsedTime / 1000.0; // Convert milliseconds to seconds
            sender.sendMessage(plugin.getConfig().getString("reload.successMessage").replace("{elapsedSeconds}", String.valueOf(elapsedSeconds)));
        } else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
            // Console senders get no help output.
            if (sender instanceof Player) {
                FileConfiguration config = plugin.getConfig();
                List<String> helpMessages = config.getStringList("helpMessages");
                Player player = (Player) sender;

                for (String message : helpMessages) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', message));
                }
                return true;
            }
        }

        // Returning true in every case keeps Bukkit from printing the command's usage text, so
        // unknown or missing arguments get no reply.
        return true;
    }
}
