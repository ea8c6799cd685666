/*
 * Turns the blaze rod into a one-use jump for in-game players. Interacting while holding it, with
 * air in the block below, launches the player upward. Flight is allowed for two seconds
 * afterwards, and one rod is used up per jump.
 */
package de.evtero.knockbackffa.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;

public class EVT_BlazeRodInteractEvent implements Listener {
	
	private main plugin;

	public EVT_BlazeRodInteractEvent (main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
	
		Player p = e.getPlayer();
		// A reference rod with the configured display name is built here so the last rod can be
		// removed by matching it in the inventory.
		String SaveDisplayName = main.kbi.getString("Save.DisplayName");
		ItemStack Save = new ItemStack(Material.BLAZE_ROD, 1);
		ItemMeta SaveMeta = Save.getItemMeta();
		SaveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SaveDisplayName));
		Save.setItemMeta(SaveMeta);
		
		if(plugin.Ingame.contains(p)) {
			if(p.getItemInHand().getType() == Material.BLAZE_ROD) {
				
				// Only usable while standing above air
				if (p.getLocation().subtract(0, 1, 0).getBlock().getType() == Material.AIR) {
					// Multiplying the direction by zero clears horizontal motion, which leaves a
					// straight upward push with a Y velocity of 15.
					Vector v = p.getLocation().getDirection().multiply(0D).setY( 15 );
					p.setVelocity(v);
					p.setAllowFlight(true);
					// 40 ticks is about two seconds at the normal 20 ticks per second.
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
						public void run() {
							p.setAllowFlight(false);
						}	
					}, 40L);
				    
				
				    int Items = p.getItemInHand().getAmount();
				    if (Items > 1) {
				    	p.getItemInHand().setAmount(Items - 1);
				    } else if (Items == 1) {
				    	// Save has an amount of 1 and the configured name, so it matches the last
				    	// rod only if that rod carries the same name.
				    	p.getInventory().remove(Save);
				    }
				}

			}
		}
		
		
	}
}
