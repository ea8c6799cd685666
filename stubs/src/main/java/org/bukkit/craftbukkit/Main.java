// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The console server: loads every jar in plugins/ of the working folder, then reads one action a
 * line from standard input until "stop" or the end of the input, and disables the plug-ins.
 */
public final class Main {
    private Main() {
    }

    /**
     * Unlike CraftBukkit's Main, which parses command-line options and starts the networked game
     * server, this ignores args and drives the plug-ins from scripted lines on standard input.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(System.out);
        File[] jars = new File("plugins").listFiles();
        for (File jar : jars == null ? new File[0] : jars) {
            if (jar.getName().endsWith(".jar")) {
                // A jar whose plug-in fails to load ends the whole program with its exception,
                // whereas Bukkit logs the failure and goes on loading the other plug-ins.
                server.loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Main.class.getClassLoader()));
            }
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String action = line.replaceAll("#.*", "").trim();
            if (action.isEmpty()) {
                continue;
            }
            try {
                Event event = run(server, action, action.split(" +"));
                if (event instanceof Cancellable) {
                    System.out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
                }
            } catch (RuntimeException e) {
                System.out.println("Can't do \"" + action + "\": " + e);
            }
        }
        server.shutdown();
    }

    private static Event run(Server server, String line, String[] w) {
        World world = server.getWorld("world");
        if (w[0].equals("op")) {
            server.setOp(w[1]);
        } else if (w[0].equals("console")) {
            server.dispatchCommand(server.getConsoleSender(), line.substring(line.indexOf('/') + 1));
        } else if (w[0].equals("block")) {
            block(world, w, 2).setType(Material.valueOf(w[1].toUpperCase()));
        } else if (w[0].equals("look")) {
            Block block = block(world, w, 1);
            BlockState state = block.getState();
            String lines = "";
            for (int i = 0; state instanceof Sign && i < 4; i++) {
                lines += " | " + ((Sign) state).getLine(i);
            }
            System.out.println(block.getType() + lines);
        } else if (w[0].equals("tick")) {
            server.getScheduler().tick(Long.parseLong(w[1]));
        } else if (w[1].equals("joins")) {
            server.join(w[0]);
        } else {
            Player p = server.getPlayer(w[0]);
            if (p == null) {
                throw new IllegalArgumentException(w[0] + " is not online");
            }
            return act(server, p, line, w);
        }
        return null;
    }

    private static Event act(Server server, Player p, String line, String[] w) {
        if (w[1].startsWith("/")) {
            server.dispatchCommand(p, line.substring(line.indexOf('/') + 1));
            return null;
        }
        World world = server.getWorld("world");
        switch (w[1]) {
            case "quits":
                server.quit(p);
                return null;
            case "moves":
                return p.move(location(world, p, w));
            case "teleports":
                boolean teleported = p.teleport(location(world, p, w));
                System.out.println("PlayerTeleportEvent " + (teleported ? "not cancelled" : "cancelled"));
                return null;
            case "gets":
                p.getInventory().addItem(new ItemStack(Material.valueOf(w[2].toUpperCase()), w.length > 3 ? Integer.parseInt(w[3]) : 1));
                return null;
            case "level":
                p.setLevel(Integer.parseInt(w[2]));
                return null;
            case "holds":
                p.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
                return null;
            case "rightclicks":
                return call(server, w.length > 2 ? new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(world, w, 2))
                        : new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
            case "clicks":
                Inventory clicked = p.getOpenInventory() != null ? p.getOpenInventory() : p.getInventory();
                return call(server, new InventoryClickEvent(p, clicked, Integer.parseInt(w[2])));
            case "places":
                return place(server, p, block(world, w, 3), Material.valueOf(w[2].toUpperCase()));
            case "breaks":
                Block broken = block(world, w, 2);
                BlockBreakEvent breaking = call(server, new BlockBreakEvent(broken, p));
                if (!breaking.isCancelled()) {
                    broken.setType(Material.AIR);
                }
                return breaking;
            case "hits":
                // Every hit deals 1 damage whatever is held, whereas on the server the attacker's
                // weapon sets the damage.
                return server.getPlayer(w[2]).damage(p, DamageCause.ENTITY_ATTACK, 1);
            case "falls":
                // A fall always deals 3 damage, whereas the server derives fall damage from the
                // distance fallen.
                return p.damage(null, DamageCause.FALL, 3);
            case "dies":
                p.setHealth(0);
                return null;
            case "drops":
                PlayerDropItemEvent dropping = call(server, new PlayerDropItemEvent(p));
                if (!dropping.isCancelled()) {
                    // A drop that goes through empties the whole held slot, whereas the server's
                    // drop key takes just one item from a stack.
                    p.getInventory().setItem(p.getInventory().getHeldItemSlot(), null);
                }
                return dropping;
            case "picksup":
                return call(server, new PlayerPickupItemEvent(p));
            case "hungers":
                return call(server, new FoodLevelChangeEvent(p));
            case "shows":
                show(p);
                return null;
            default:
                throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    /** The block is set first; a cancelled placing puts back what stood there. */
    private static Event place(Server server, Player p, Block block, Material type) {
        Material before = block.getType();
        block.setType(type);
        BlockPlaceEvent placing = call(server, new BlockPlaceEvent(block, p));
        if (placing.isCancelled()) {
            block.setType(before);
        }
        return placing;
    }

    private static void show(Player p) {
        System.out.println(p.getName() + " at " + p.getLocation() + ", " + p.getGameMode() + ", level " + p.getLevel() + ", XP " + p.getExp()
                + ", flight " + p.getAllowFlight() + ", open inventory " + (p.getOpenInventory() == null ? "none" : p.getOpenInventory().getName()));
        for (int i = 0; i < p.getInventory().getSize(); i++) {
            if (p.getInventory().getItem(i) != null) {
                System.out.println("  slot " + i + ": " + p.getInventory().getItem(i));
            }
        }
        String[] armor = {"boots", "leggings", "chestplate", "helmet"};
        for (int i = 0; i < armor.length; i++) {
            if (p.getInventory().getArmorContents()[i] != null) {
                System.out.println("  " + armor[i] + ": " + p.getInventory().getArmorContents()[i]);
            }
        }
    }

    /** X Y Z from the line's words 2 to 4, facing the way the player faces. */
    private static Location location(World world, Player p, String[] w) {
        Location at = p.getLocation();
        return new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), at.getYaw(), at.getPitch());
    }

    private static Block block(World world, String[] w, int from) {
        return world.getBlockAt(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static <T extends Event> T call(Server server, T event) {
        return server.getPluginManager().callEvent(event);
    }
}
