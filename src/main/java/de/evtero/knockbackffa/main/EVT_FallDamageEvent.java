/*
 * Cancels all fall damage for in-game players, and cancels attack damage when they are at or below
 * the height read from "Arena.Spawn.Low".
 */
package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EVT_FallDamageEvent implements Listener {
	
	private main plugin;

	public EVT_FallDamageEvent (main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		
		if(e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			double SpawnLow = main.loc.getDouble("Arena.Spawn.Low");
			
			if(plugin.Ingame.contains(p)) {
			
				if(e.getCause() == EntityDamageEvent.DamageCause.FALL) {
					// Damage is zeroed as well as cancelled, so the hit deals nothing even if
					// another listener un-cancels the event.
					e.setDamage(0.0D);
					e.setCancelled(true);
				} else if(e.getCause() == EntityDamageEvent.DamageCause.ENTITY_ATTACK) {
					if(p.getLocation().getY() <= SpawnLow) {
						e.setDamage(0.0D);
						e.setCancelled(true);
					}	
				}
			}
		}
	}
	
}
