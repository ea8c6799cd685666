/*
 * Limits block placing by players who are in a game. Below their arena's spawn-low height, only
 * sandstone stays; it turns into a redstone block after three seconds and disappears after five.
 * Placement at or above that height is cancelled, which keeps the spawn area unchanged.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class EVT_BlockPlaceEvent implements Listener {

	private main plugin;

	public EVT_BlockPlaceEvent (main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onBlockPlace(BlockPlaceEvent e) {
		
		Player p = e.getPlayer();
		Material placedMaterial = e.getBlock().getType();
		final Location BlockLoc = e.getBlock().getLocation();
		
		if(plugin.Ingame.contains(p)) {
		
			// The arena comes from the player's entry in main.ig, which is keyed by UUID.
			String ArenaName = main.ig.getString(p.getUniqueId() + ".Arena");
			double ArenaSpawnLow = main.loc.getDouble("Arena." + ArenaName + ".Spawn.Low");
			
			// With a spawn-low value of 64.0, for example, a block at Y 63 is allowed and one at Y
			// 64 is cancelled.
			if(BlockLoc.getY() < ArenaSpawnLow) {
				if(placedMaterial != Material.SANDSTONE) {
					// Any material other than sandstone is set back to air and the event is
					// cancelled.
					BlockLoc.getBlock().setType(Material.AIR);
					e.setCancelled(true);
				} else if(placedMaterial == Material.SANDSTONE) {
					// Both tasks are scheduled at placement, so their 60 and 100 ticks count from
					// the same moment: three and five seconds later.
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
						public void run() {
							BlockLoc.getBlock().setType(Material.REDSTONE_BLOCK);
						}
					}, 60L);
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
						public void run() {
							BlockLoc.getBlock().setType(Material.AIR);
						}
					}, 100L);
					
				} else if(placedMaterial == Material.WEB) {
					Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {
						public void run() {
							BlockLoc.getBlock().setType(Material.AIR);
						}
					}, 600L);
				}
			} else {
				e.setCancelled(true);
			}
		}
	}
		

}
