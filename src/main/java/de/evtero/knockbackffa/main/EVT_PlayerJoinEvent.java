/*
 * Restores players whom ingame.yml marks as in game when they join, the mark set when shutdown
 * kicked them mid-game. The join handler schedules leave, which runs five ticks later. It moves
 * the player to the fallback location, removes potion effects, restores inventory and armor from
 * playeritems.yml, drops them from the in-game list and sets their mark to "false".
 */
package de.evtero.knockbackffa.main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.potion.PotionEffect;

public class EVT_PlayerJoinEvent implements Listener {
    
    private main plugin;
    public EVT_PlayerJoinEvent(main plugin) {
        this.plugin = plugin;
    }

    public void leave(Player p) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {
                double X = main.loc.getDouble("FallBack.X");
                double Y = main.loc.getDouble("FallBack.Y");
                double Z = main.loc.getDouble("FallBack.Z");
                // Yaw and pitch are read as ints, so any fractional part stored in locations.yml
                // is dropped before widening to float.
                float Yaw = main.loc.getInt("FallBack.Yaw");
                float Pitch = main.loc.getInt("FallBack.Pitch");
                World world = Bukkit.getWorld(main.loc.getString("FallBack.World"));

                Location FallBack = new Location(world, X, Y, Z, Yaw, Pitch);

                p.teleport(FallBack);

                for (PotionEffect effect : p.getActivePotionEffects()) {
                    p.removePotionEffect(effect.getType());
                }
                p.getActivePotionEffects().clear();

                for (int i = 0; i < p.getInventory().getSize(); i++) {

                    // A slot with no saved entry gets null from getItemStack, which empties it, so
                    // the whole inventory is replaced rather than merged.
                    p.getInventory().setItem(i, main.pi.getItemStack(p.getUniqueId() + ".Items." + i));

                }

                p.getInventory().setHelmet(main.pi.getItemStack(p.getUniqueId() + ".Armor.Helmet"));
                p.getInventory().setChestplate(main.pi.getItemStack(p.getUniqueId() + ".Armor.Chestplate"));
                p.getInventory().setLeggings(main.pi.getItemStack(p.getUniqueId() + ".Armor.Leggings"));
                p.getInventory().setBoots(main.pi.getItemStack(p.getUniqueId() + ".Armor.Boots"));

                plugin.Ingame.remove(p);

                main.ig.set("Ingame." + p.getUniqueId(), "false");
            }
            
        }, 5);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // The contains check guards getString, which would give null for an unknown player and
        // fail on equalsIgnoreCase.
        if(main.ig.contains("Ingame." + p.getUniqueId()) && main.ig.getString("Ingame." + p.getUniqueId()).equalsIgnoreCase("true")) {
            leave(p);

            System.out.println("Event wurde erkannt.");
        }
    }

}
