package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Players in the Ingame list cannot break blocks; other players break normally.
 */
public class EVT_BlockBreakEvent implements Listener {

	private main plugin;

	public EVT_BlockBreakEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if (plugin.Ingame.contains(p)) {

			e.setCancelled(true);
		}
	}
}
