package de.evtero.knockbackffa.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Before;

/**
 * Starts the stand-in server in a fresh working folder and loads the plug-in by its plugin.yml,
 * as the server does.
 */
abstract class PluginHarness {
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;
    main plugin;
    Player admin;

    @Before
    public void startServer() throws Exception {
        deleteTree(new File("plugins"));
        start();
    }

    private void start() throws ReflectiveOperationException {
        server = new Server(new PrintStream(out, true));
        plugin = (main) server.loadPlugin(getClass().getClassLoader());
    }

    /** Stops the server and starts a new one on the same files. */
    void restart() throws ReflectiveOperationException {
        server.shutdown();
        start();
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        for (File child : children == null ? new File[0] : children) {
            deleteTree(child);
        }
        file.delete();
    }

    /** Admin sets the fallback spawn at the world spawn and arena Wald at 10 100 10, its spawn low at 90. */
    void setUpArena() {
        server.setOp("Admin");
        admin = server.join("Admin");
        run(admin, "setfallbackspawn");
        admin.move(at(10, 100, 10));
        run(admin, "SetKnockBackArena Wald");
        admin.move(at(10, 90, 10));
        run(admin, "SetKnockBackArenaSpawnLow Wald");
    }

    Player inGame(String name) {
        Player player = server.join(name);
        run(player, "knockbackffa join Wald");
        return player;
    }

    /** Admin makes the sign at 1 64 1 the join sign of Wald. */
    Block joinSign() {
        Block sign = block(1, 64, 1);
        sign.setType(Material.SIGN_POST);
        run(admin, "SetKnockBackJoinSign Wald");
        rightClick(admin, sign);
        return sign;
    }

    void run(CommandSender sender, String commandLine) {
        server.dispatchCommand(sender, commandLine);
    }

    <T extends Event> T call(T event) {
        return server.getPluginManager().callEvent(event);
    }

    Event rightClick(Player player, Block block) {
        return call(new PlayerInteractEvent(player, block == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK, block));
    }

    Event click(Player player, int slot) {
        return call(new InventoryClickEvent(player, player.getOpenInventory(), slot));
    }

    Location at(double x, double y, double z) {
        return new Location(server.getWorld("world"), x, y, z);
    }

    Block block(int x, int y, int z) {
        return server.getWorld("world").getBlockAt(x, y, z);
    }

    /** A configured message as the plug-in sends it: prefix, space, text, colours translated. */
    String message(String key) {
        return color(plugin.getConfig().getString("Prefix") + " " + plugin.getConfig().getString(key));
    }

    static String color(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    static String last(Player player) {
        List<String> messages = player.getMessages();
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    static YamlConfiguration file(String name) {
        return YamlConfiguration.loadConfiguration(new File("plugins/KnockBackFFA", name));
    }
}
