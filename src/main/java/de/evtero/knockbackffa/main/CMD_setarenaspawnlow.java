/*
 * Handles SetKnockBackArenaSpawnLow, which records the calling player's current height as the
 * spawn-low value of an arena that is already registered. The player check comes before the
 * command-name check, so a console sender gets the NoPlayer message whichever command reached this
 * executor. A player needs knockbackffa.setup and exactly one argument naming an arena in the
 * "Arenas" list; the value is then saved to main.locations.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_setarenaspawnlow implements CommandExecutor {

	private main plugin;

	public CMD_setarenaspawnlow (main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		
		final String Prefix = plugin.getConfig().getString("Prefix");
		
		if(sender instanceof Player) {
			final Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("SetKnockBackArenaSpawnLow")) {
				if(p.hasPermission("knockbackffa.setup")) {
					if(args.length == 1) {
						String ArenaName = args[0];
						// Only names added earlier by SetKnockBackArena pass, and matching is
						// case-sensitive because List.contains uses String.equals.
						if(main.loc.getStringList("Arenas").contains(ArenaName)) {
							// Only Y is kept, so a player standing at Y 64.0 stores 64.0; the
							// block-place and damage listeners compare heights against this value.
							double Low = p.getLocation().getY();
							main.loc.set("Arena." + ArenaName + ".Spawn.Low", Low);
							try {
								main.loc.save(main.locations);
								String ArenaSpawnLowSet = plugin.getConfig().getString("Messages.ArenaSpawnLowSet");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + ArenaSpawnLowSet));
							} catch (IOException e) {
								e.printStackTrace();
								String CantSaveFile = plugin.getConfig().getString("Errors.CantSaveFile");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + CantSaveFile));
							}
						} else {
							String SetArenaFirst = plugin.getConfig().getString("Errors.SetArenaFirst");
							// The %arenaname% placeholder in the configured text is replaced with
							// the typed name, so the player sees which arena is unknown.
							SetArenaFirst = SetArenaFirst.replace("%arenaname%", ArenaName);
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + SetArenaFirst));
						}
					} else {
						String SetArenaSpawnLowUsage = plugin.getConfig().getString("Errors.SetArenaSpawnLowUsage");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + SetArenaSpawnLowUsage));
					}
				} else {
					String NoPerms = plugin.getConfig().getString("Errors.NoPermissions");
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
				}
			}
		} else {
			String NoPlayer = plugin.getConfig().getString("Errors.NoPlayer");
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPlayer));
		}			
		return true;
		
	}

}
