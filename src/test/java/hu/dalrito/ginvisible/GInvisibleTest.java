/*
 * Plays text lines such as "join", "use", "click" and "cmd" through the stub Server, then checks
 * Alice's slot-4 dye, which players she has hidden and what messages were sent. Each test starts
 * from a new server in a fresh temporary plugins folder, with Alice and Bob already joined.
 */
package hu.dalrito.ginvisible;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class GInvisibleTest {
    @TempDir
    Path dir;
    Server server;
    Player alice, bob;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(dir.toFile());
        run("join Alice", "join Bob");
        alice = server.players.get("Alice");
        bob = server.players.get("Bob");
    }

    /**
     * Counts the lines whose event ended cancelled; "op" and "cmd" raise no event, so they add 0.
     */
    int run(String... lines) throws Exception {
        int cancelled = 0;
        for (String line : lines) cancelled += server.run(line) ? 1 : 0;
        return cancelled;
    }

    // Alice's dye, whether Bob is hidden, her messages
    String alice() { return alice.getInventory().getItem(4).getItemMeta().displayName + " " + alice.hidden.contains(bob) + " " + alice.messages; }

    @Test
    void enableSavesConfigAndSetsExecutor() {
        assertTrue(Files.isRegularFile(dir.resolve("GInvisible/config.yml")));
        assertInstanceOf(hu.dalrito.ginvisible.listener.Reload.class, server.plugin.getCommand("ginvisible").executor);
    }

    @Test
    void joinGivesTaggedLimeDye() {
        var meta = alice.getInventory().getItem(4).getItemMeta();
        // The stub lower-cases the plugin name to make the key's namespace.
        String tag = meta.get(new NamespacedKey(server.plugin, "invisibleDye"), PersistentDataType.STRING);
        assertEquals("§aPlayers: on [§7Right-click to hide] LIME", meta.displayName + " " + meta.lore + " " + tag);
    }

    @Test
    void limeDyeHidesPlayersOnceButNotOtherItemsOrEmptyHands() throws Exception {
        bob.getInventory().setItem(0, new ItemStack(Material.LIME_DYE));
        // Each of these must do nothing: Alice's immediate second use, Bob's untagged dye, and
        // Carol's empty slot 0 (join fills slot 4).
        run("use Alice 4", "use Alice 4", "use Bob 0", "join Carol", "use Carol 0");
        assertEquals("§7Players: off true [§7Players hidden.]", alice());
        // Size 2 shows that Carol, who joined after Alice hid players, is hidden from Alice too.
        assertEquals("[][]2", bob.messages + "" + server.players.get("Carol").messages + alice.hidden.size());
    }

    @Test
    void grayDyeShowsPlayers() throws Exception {
        run("use Alice 4");
        // This wait is long enough for the second use to count, unlike the immediate repeat in the
        // test above.
        Thread.sleep(2100);
        run("use Alice 4");
        assertEquals("§aPlayers: on false [§7Players hidden., §aPlayers shown.]", alice());
    }

    @Test
    void dyeStaysInPlaceOtherItemsAndSlotsMove() throws Exception {
        run("use Alice 4");
        // With the dye held in slot 4, the drop, the swap, a click on slot 4 and a number-key 4
        // click are all cancelled.
        assertEquals(4, run("drop Alice", "swap Alice", "click Alice 4", "click Alice 0 4"));
        var inventory = alice.getInventory();
        inventory.setItem(0, new ItemStack(Material.STONE));
        inventory.setItem(1, inventory.getItem(4));
        inventory.held = 0;
        // While Alice holds stone, nothing is cancelled, not even a click on slot 1, which holds
        // the same dye.
        assertEquals(0, run("drop Alice", "swap Alice", "click Alice 1", "click Alice 0 2", "click Alice 2 0"));
        inventory.type = InventoryType.CHEST;
        // Once the inventory reports CHEST, the same click on slot 4 is no longer cancelled.
        assertEquals(0, run("click Alice 4"));
    }

    @Test
    void reloadNeedsPermissionAndUsesEditedConfig() throws Exception {
        Path config = dir.resolve("GInvisible/config.yml");
        // Rewords the saved config and adds a mapping for an unknown material, which the reload
        // must survive.
        Files.writeString(config, Files.readString(config).replace("off", "gone").replace("Players hidden", "Hidden")
                .replace("itemMappings:", "itemMappings:\n  NO_SUCH_ITEM: {}"));
        run("cmd Bob ginvisible reload", "cmd console ginvisible reload", "use Alice 4");
        assertEquals("[No permission.] true", bob.messages + " " + server.console.messages.get(0).matches("Reloaded in [0-9.]+ s\\."));
        assertEquals("§7Players: gone true [§7Hidden.]", alice());
    }

    @Test
    void helpGoesToPlayersWithPermission() throws Exception {
        // The console is op yet gets no reply, so help is sent only to players.
        run("op Bob", "cmd Bob ginvisible help", "cmd Alice ginvisible help", "cmd console ginvisible help");
        assertEquals("[§6/ginvisible reload §7- reload config, §6/ginvisible help §7- this help] [No permission.] []",
                bob.messages + " " + alice.messages + " " + server.console.messages);
    }
}
