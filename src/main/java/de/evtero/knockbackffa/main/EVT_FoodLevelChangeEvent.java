/*
 * Cancels every hunger change for a player held in the plugin's Ingame collection, so their food
 * level stays fixed while playing; others are unaffected.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class EVT_FoodLevelChangeEvent implements Listener {

	private main plugin;

	public EVT_FoodLevelChangeEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onFoodLevelChangeEvent(FoodLevelChangeEvent e) {
		Player p = (Player) e.getEntity();

		if (plugin.Ingame.contains(p)) {

			e.setCancelled(true);
		}
	}
}
