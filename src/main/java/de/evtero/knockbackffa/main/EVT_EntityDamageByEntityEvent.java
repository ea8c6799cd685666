/*
 * Cancels entity-on-entity damage to an in-game entity standing at or above its arena's spawn-low
 * height, so hits only land below that line.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EVT_EntityDamageByEntityEvent implements Listener {
	
	private main plugin;

	public EVT_EntityDamageByEntityEvent (main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onEntityDamageByEntityEvent (EntityDamageByEntityEvent e) {
		Entity entity = e.getEntity();
		
		// The arena is looked up from the victim's UUID before the Ingame check.
		String ArenaName = main.ig.getString(entity.getUniqueId() + ".Arena");
		double SpawnLow = main.loc.getDouble("Arena." + ArenaName + ".Spawn.Low");
		
		if(plugin.Ingame.contains(entity)) {
			if(entity.getLocation().getY() >= SpawnLow) {
				e.setCancelled(true);
			}
		}
	}
	
}
