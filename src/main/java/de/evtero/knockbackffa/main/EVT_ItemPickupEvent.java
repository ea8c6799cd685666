/*
 * Stops Ingame players from picking up dropped items, keeping their inventory as given. Players
 * outside that collection pick up items normally.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class EVT_ItemPickupEvent implements Listener {

	private main plugin;

	public EVT_ItemPickupEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		Player p = e.getPlayer();
		if (plugin.Ingame.contains(p)) {

			e.setCancelled(true);
		}
	}
}
