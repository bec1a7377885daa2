// Stand-in for a Minecraft server: loads plugin.yml's plugin, plays the README's actions.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Player> players = new HashMap<>();
    public final CommandSender console = new CommandSender("console");
    public final JavaPlugin plugin;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public Server(File pluginsFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.name = (String) description.get("name");
        plugin.configFile = new File(pluginsFolder, plugin.name + "/config.yml");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) plugin.commands.put((String) command, new Command());
        console.op = true;
        plugin.onEnable();
    }

    /**
     * Here the server itself is returned; Bukkit returns a separate plugin manager.
     */
    public Server getPluginManager() { return this; }
    public Collection<Player> getOnlinePlayers() { return players.values(); }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods are scanned here; Bukkit also registers non-public handlers declared
        // on the listener class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
    }

    public boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("join")) players.put(words[1], new Player(words[1]));
        Player player = players.get(words[1]);
        Event event = switch (words[0]) {
            case "join" -> new PlayerJoinEvent();
            case "use" -> { player.getInventory().held = Integer.parseInt(words[2]); yield new PlayerInteractEvent(Action.RIGHT_CLICK_AIR); }
            case "click" -> new InventoryClickEvent(Integer.parseInt(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : -1);
            case "drop" -> new PlayerDropItemEvent();
            case "swap" -> new PlayerSwapHandItemsEvent();
            case "op" -> { player.op = true; yield null; }
            case "cmd" -> {
                Command command = plugin.getCommand(words[2]);
                command.executor.onCommand(words[1].equals("console") ? console : player, command, words[2], Arrays.copyOfRange(words, 3, words.length));
                yield null;
            }
            case "show" -> {
                for (int slot = 0; slot < 9; slot++) {
                    var item = player.getInventory().getItem(slot);
                    if (item != null) System.out.println(slot + " " + item.getType() + " " + item.getItemMeta().displayName + " " + item.getItemMeta().lore);
                }
                System.out.println("cannot see " + player.hidden.stream().map(hidden -> hidden.name).toList());
                yield null;
            }
            default -> throw new IllegalArgumentException(line);
        };
        if (event == null) return false;
        event.player = player;
        for (var handler : handlers) {
            // Here a throwing handler aborts the run; Bukkit logs the exception and goes on with
            // the other handlers.
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) handler.getValue().invoke(handler.getKey(), event);
        }
        if (event.cancelled) System.out.println("cancelled");
        return event.cancelled;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.run(in.nextLine());
    }
}
