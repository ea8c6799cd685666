/*
 * Stops Ingame players from dropping items, so their loadout stays in place. Players outside that
 * collection drop items as usual.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class EVT_ItemDropEvent implements Listener {

	private main plugin;

	public EVT_ItemDropEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if (plugin.Ingame.contains(p)) {

			e.setCancelled(true);
		}
	}
}
