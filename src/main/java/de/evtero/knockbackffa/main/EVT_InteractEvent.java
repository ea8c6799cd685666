/*
 * Turns the next sign a player clicks into a join sign for a pending arena, while that player is
 * marked in the sign store under CreateSign.Player. The sign's four lines come from the config
 * templates with %arena% replaced by the arena name. The sign's location and arena are then
 * written to the sign store and saved, and the pending state is cleared. Another part of the
 * plugin must set the player marker and add the arena name to plugin.ArenaName before the click.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class EVT_InteractEvent implements Listener {

	private main plugin;

	public EVT_InteractEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		String Prefix = plugin.getConfig().getString("Prefix");

		Player p = e.getPlayer();
		// The match ignores case. Any interaction by any other player leaves the event alone.
		if (main.si.getString("CreateSign.Player").equalsIgnoreCase(p.getName())) {

			Block block = e.getClickedBlock();
			if (block != null && block.getState() instanceof Sign) {
				Sign s = (Sign) e.getClickedBlock().getState();

				// Only the first pending arena name is used, so the list must hold at least one
				// entry once the marker is set, or get(0) throws.
				String ArenaName = plugin.ArenaName.get(0);

				String Line1 = plugin.getConfig().getString("Sign.JoinSign.Line1");
				Line1 = Line1.replace("%arena%", ArenaName);
				String Line2 = plugin.getConfig().getString("Sign.JoinSign.Line2");
				Line2 = Line2.replace("%arena%", ArenaName);
				String Line3 = plugin.getConfig().getString("Sign.JoinSign.Line3");
				Line3 = Line3.replace("%arena%", ArenaName);
				String Line4 = plugin.getConfig().getString("Sign.JoinSign.Line4");
				Line4 = Line4.replace("%arena%", ArenaName);

				// Lines use '&' colour codes from the config, turned into section-sign codes
				// before being shown.
				s.setLine(0, ChatColor.translateAlternateColorCodes('&', Line1));
				s.setLine(1, ChatColor.translateAlternateColorCodes('&', Line2));
				s.setLine(2, ChatColor.translateAlternateColorCodes('&', Line3));
				s.setLine(3, ChatColor.translateAlternateColorCodes('&', Line4));
				s.update(true);

				s.update();

				String JoinSignCreated = plugin.getConfig().getString("Sign.Messages.JoinSignCreated");

				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + JoinSignCreated));

				Location SignLoc = s.getLocation();
				// JoinSigns.Count holds the highest sign index used, not how many signs exist. The
				// first sign is stored as Sign0 with Count 0, the second as Sign1 with Count 1,
				// and so on. Each entry stores the X, Y and Z coordinates, the world name and the
				// arena name.
				if (main.si.contains("JoinSigns.Count")) {
					int signs = main.si.getInt("JoinSigns.Count") + 1;
					main.si.set("JoinSigns.Locations.Sign" + signs + ".X", SignLoc.getX());
					main.si.set("JoinSigns.Locations.Sign" + signs + ".Y", SignLoc.getY());
					main.si.set("JoinSigns.Locations.Sign" + signs + ".Z", SignLoc.getZ());
					main.si.set("JoinSigns.Locations.Sign" + signs + ".World", SignLoc.getWorld().getName());
					main.si.set("JoinSigns.Arena.Sign" + signs, ArenaName);
					main.si.set("JoinSigns.Count", signs);
					try {
						main.si.save(main.signs);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				} else {
					// No Count key means no sign has been stored yet, so numbering starts at 0.
					int signs = 0;
					main.si.set("JoinSigns.Locations.Sign" + signs + ".X", SignLoc.getX());
					main.si.set("JoinSigns.Locations.Sign" + signs + ".Y", SignLoc.getY());
					main.si.set("JoinSigns.Locations.Sign" + signs + ".Z", SignLoc.getZ());
					main.si.set("JoinSigns.Locations.Sign" + signs + ".World", SignLoc.getWorld().getName());
					main.si.set("JoinSigns.Arena.Sign" + signs, ArenaName);
					main.si.set("JoinSigns.Count", signs);
					try {
						main.si.save(main.signs);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}

				// Resetting the marker and emptying the pending arena list ends creation mode. A
				// later click on a sign is then an ordinary interaction.
				main.si.set("CreateSign.Player", "null");
				plugin.ArenaName.clear();
			}
		}
	}
}
