package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Kills an in-game player who falls below the arena's low height (Arena.<name>.Low, 0 when not set).
 */
public class EVT_PlayerMoveEvent implements Listener {

	private main plugin;

	public EVT_PlayerMoveEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();

		if (plugin.Ingame.contains(p)) {
			// The arena comes from the player's entry in the in-game file, keyed by UUID.
			String ArenaName = main.ig.getString(p.getUniqueId() + ".Arena");
			double ArenaLow = main.loc.getDouble("Arena." + ArenaName + ".Low");

			if (e.getTo().getY() < ArenaLow) {
				p.setHealth(0);
			}
		}
	}
}
