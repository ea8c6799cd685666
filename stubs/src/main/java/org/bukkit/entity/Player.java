// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A player online. Like an offline-mode server, the UUID comes from the name, so it is the same in
 * every run. What the player is sent is printed as "[Name] text" and kept in order.
 */
public class Player implements Entity, CommandSender {
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private Location location;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory openInventory;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int level;
    private float exp;
    private double health = 20;
    private boolean allowFlight;
    private Vector velocity = new Vector(0, 0, 0);
    private Player lastDamager;
    private final List<PotionEffect> potionEffects = new ArrayList<PotionEffect>();
    private final List<String> messages = new ArrayList<String>();
    private final List<Sound> sounds = new ArrayList<Sound>();

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public Server getServer() {
        return server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.getOutput().println("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(this, permission);
    }

    /** A copy: changing it does not move the player. */
    @Override
    public Location getLocation() {
        return location.clone();
    }

    /** Fires PlayerTeleportEvent; the player moves unless it is cancelled. */
    public boolean teleport(Location to) {
        if (server.getPluginManager().callEvent(new PlayerTeleportEvent(this)).isCancelled()) {
            return false;
        }
        location = to.clone();
        return true;
    }

    /** Walking: fires PlayerMoveEvent; the player moves unless it is cancelled. */
    public Event move(Location to) {
        PlayerMoveEvent event = server.getPluginManager().callEvent(new PlayerMoveEvent(this, to));
        if (!event.isCancelled()) {
            location = to.clone();
        }
        return event;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void openInventory(Inventory opened) {
        openInventory = opened;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<PotionEffect>(potionEffects);
    }

    public void removePotionEffect(PotionEffectType type) {
        for (PotionEffect effect : getActivePotionEffects()) {
            if (effect.getType() == type) {
                potionEffects.remove(effect);
            }
        }
    }

    public Vector getVelocity() {
        return velocity;
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        sounds.add(sound);
        server.getOutput().println("[" + name + "] hears " + sound);
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public void kickPlayer(String message) {
        sendMessage(message);
        server.quit(this);
    }

    /** The last player whose hit landed since the last respawn. */
    public Player getKiller() {
        return lastDamager;
    }

    public double getHealth() {
        return health;
    }

    /**
     * 0 kills: PlayerDeathEvent with the inventory as drops; a death message left in it goes to
     * every player; then the inventory is emptied.
     */
    public void setHealth(double value) {
        boolean wasAlive = health > 0;
        health = value;
        if (wasAlive && health <= 0) {
            List<ItemStack> drops = new ArrayList<ItemStack>();
            for (int i = 0; i < inventory.getSize(); i++) {
                if (inventory.getItem(i) != null) {
                    drops.add(inventory.getItem(i));
                }
            }
            for (ItemStack armor : inventory.getArmorContents()) {
                if (armor != null) {
                    drops.add(armor);
                }
            }
            PlayerDeathEvent event = new PlayerDeathEvent(this, drops, Math.min(level * 7, 100), name + " died");
            server.getPluginManager().callEvent(event);
            if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) {
                for (Player online : server.getOnlinePlayers()) {
                    online.sendMessage(event.getDeathMessage());
                }
            }
            inventory.clear();
            inventory.setArmorContents(null);
        }
    }

    /** Damage from a player (a hit) or none (a fall); what is not cancelled is taken from health. */
    public Event damage(Player damager, DamageCause cause, double amount) {
        EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, amount)
                : new EntityDamageByEntityEvent(this, cause, amount);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            if (damager != null) {
                lastDamager = damager;
            }
            setHealth(health - event.getDamage());
        }
        return event;
    }

    /** What the respawn packet does for a dead player: PlayerRespawnEvent, then its location. */
    public void respawn() {
        if (health > 0) {
            return;
        }
        PlayerRespawnEvent event = new PlayerRespawnEvent(this, server.getWorld("world").getSpawnLocation());
        server.getPluginManager().callEvent(event);
        location = event.getRespawnLocation().clone();
        health = 20;
        lastDamager = null;
    }

    /** The same player, by UUID, across rejoins. */
    @Override
    public boolean equals(Object other) {
        return other instanceof Player && uniqueId.equals(((Player) other).uniqueId);
    }

    @Override
    public int hashCode() {
        return uniqueId.hashCode();
    }
}
