/*
 * Handles SetKnockBackArena. A player with knockbackffa.setup gives one arena name, which is added
 * to the "Arenas" list in main.loc along with the player's current position, and main.loc is then
 * saved to main.locations. Every failed check sends a configured error line. Every reply is the
 * Prefix, a space and the configured text, with & colour codes translated.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_setarena implements CommandExecutor {

	private main plugin;

	public CMD_setarena (main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		
		final String Prefix = plugin.getConfig().getString("Prefix");
		
		// Other command names routed here get no reply, yet true is still returned.
		if(cmd.getName().equalsIgnoreCase("SetKnockBackArena")) {
			if(sender instanceof Player) {
				Player p = (Player) sender;
				if(p.hasPermission("knockbackffa.setup")) {
					if(args.length == 1) {
						String ArenaName = args[0];
						// The list starts afresh from the saved names, so the list written back under
						// "Arenas" still holds arenas stored earlier, without doubling them.
						if(main.loc.getStringList("Arenas") != null) {
							plugin.Arenas = new ArrayList<String>(main.loc.getStringList("Arenas"));
						}
						// A name already in the list is appended again, and its position keys
						// below are simply overwritten.
						plugin.Arenas.add(ArenaName);
						
						main.loc.set("Arenas", plugin.Arenas);
						
						// The position is stored as six separate keys under "Arena.<name>.", so a
						// reader must rebuild the Location from them.
						Location arena = p.getLocation();
						main.loc.set("Arena." + ArenaName + ".X", arena.getX());
						main.loc.set("Arena." + ArenaName + ".Y", arena.getY());
						main.loc.set("Arena." + ArenaName + ".Z", arena.getZ());
						main.loc.set("Arena." + ArenaName + ".Yaw", arena.getYaw());
						main.loc.set("Arena." + ArenaName + ".Pitch", arena.getPitch());
						main.loc.set("Arena." + ArenaName + ".World", arena.getWorld().getName());
						try {
							main.loc.save(main.locations);
							String SetArena = plugin.getConfig().getString("Messages.SetArena");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + SetArena));
						} catch (IOException e) {
							e.printStackTrace();
							String CantSaveFile = plugin.getConfig().getString("Errors.CantSaveFile");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + CantSaveFile));
						}
					} else {
						String Usage = plugin.getConfig().getString("Errors.SetArenaUsage");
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
		// Returning true stops Bukkit from showing the plugin.yml usage text; the configured usage
		// messages stand in for it.
		return true;
		
	}

}
