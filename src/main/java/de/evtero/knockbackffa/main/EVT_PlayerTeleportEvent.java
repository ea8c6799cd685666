/*
 * Drops a player from the in-game list on every teleport, whatever its cause, so the death and
 * respawn handlers stop treating them as playing.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EVT_PlayerTeleportEvent implements Listener {
    
    private main plugin;
    public EVT_PlayerTeleportEvent(main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onTeleport(PlayerTeleportEvent e) {
        Player p = e.getPlayer();

        if(plugin.Ingame.contains(p)){
            plugin.Ingame.remove(p);
        }
    }

}
