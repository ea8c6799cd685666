/*
 * Turns right-clicks on join signs into a join command. A sign counts when its first, second and
 * fourth lines match the configured Sign.JoinSign texts, and its third line names the arena. The
 * player must hold knockbackffa.play and must not already be in game; otherwise a configured error
 * message is sent.
 */
package de.evtero.knockbackffa.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class EVT_SignInteractEvent implements Listener {
    
    private main plugin;
    public EVT_SignInteractEvent(main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onSignInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();

        String Prefix = plugin.getConfig().getString("Prefix");

        if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // getClickedBlock is set for RIGHT_CLICK_BLOCK, and only sign block states pass on to
            // the line checks.
            if(e.getClickedBlock().getState() instanceof Sign) {
                Sign s = (Sign) e.getClickedBlock().getState();

                // The configured lines are compared after translating & colour codes, because the
                // sign holds the coloured text; case is ignored.
                String JoinSignLine1 = plugin.getConfig().getString("Sign.JoinSign.Line1");
                String JoinSignLine2 = plugin.getConfig().getString("Sign.JoinSign.Line2");
                String JoinSignLine4 = plugin.getConfig().getString("Sign.JoinSign.Line4");

                // Zeile 3 enthält den Arenanamen
                if(s.getLine(0).equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', JoinSignLine1)) && s.getLine(1).equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', JoinSignLine2)) && s.getLine(3).equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', JoinSignLine4))) {
                    if(p.hasPermission("knockbackffa.play")) {
                        if(!plugin.Ingame.contains(p)) {

                            // The command runs as the player, so the join logic and its checks
                            // stay in the knockbackffa command. Colour is stripped from the arena
                            // line, so a coloured 'Castle' becomes 'knockbackffa join Castle'.
                            Bukkit.dispatchCommand(p, "knockbackffa join " + ChatColor.stripColor(s.getLine(2)));

                        } else {
                            String AlreadyIngame = plugin.getConfig().getString("Errors.AlreadyIngame");
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + AlreadyIngame));
                        }
                        
                    } else {

                        String NoPerms = plugin.getConfig().getString("Errors.NoPermissions");
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
                    }
                }
            }
        } 
    }

}
