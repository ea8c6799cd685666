/*
 * Handles SetKnockBackFallbackSpawn, which stores the calling player's full position as a single
 * fallback spawn under "FallBack." in main.loc and saves it to main.locations. Unlike the arena
 * setup commands, it requires the knockbackffa.setspawn permission and accepts no arguments. Each
 * refusal and each save result is answered with the configured Prefix and message text.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_setfallbackspawn implements CommandExecutor {

	private main plugin;
	
	public CMD_setfallbackspawn (main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		
		final String Prefix = plugin.getConfig().getString("Prefix");
		
		if(cmd.getName().equalsIgnoreCase("SetKnockBackFallbackSpawn")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(p.hasPermission("knockbackffa.setspawn")) {
					// Any argument at all is refused with the usage message, so the command takes
					// only the position and never a name.
					if(args.length == 0) {
						
						// Running the command again overwrites the same six keys, so there is only
						// ever one fallback point, not one per arena or world.
						Location fallback = p.getLocation();
						main.loc.set("FallBack.X", fallback.getX());
						main.loc.set("FallBack.Y", fallback.getY());
						main.loc.set("FallBack.Z", fallback.getZ());
						main.loc.set("FallBack.Yaw", fallback.getYaw());
						main.loc.set("FallBack.Pitch", fallback.getPitch());
						main.loc.set("FallBack.World", fallback.getWorld().getName());
						// If saving fails, the new values stay in the in-memory main.loc and the
						// player is shown the CantSaveFile message.
						try {
							main.loc.save(main.locations);
							String SetFallbackSpawn = plugin.getConfig().getString("Messages.SetFallbackSpawn");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + SetFallbackSpawn));
						} catch (IOException e) {
							e.printStackTrace();
							String CantSaveFile = plugin.getConfig().getString("Errors.CantSaveFile");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + CantSaveFile));
						}
					} else {
						String Usage = plugin.getConfig().getString("Errors.SetFallbackSpawnUsage");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Usage));
					}
				} else {
					String NoPerms = plugin.getConfig().getString("Errors.NoPermissions");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
				}
			} else {
				String NoPlayer = plugin.getConfig().getString("Errors.NoPlayer");
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPlayer));
			}
		}			
		return true;
		
	}

}
