/*
 * Starts join-sign creation for SetKnockBackJoinSign by marking the calling player as the one
 * creating a sign. Only one player can hold that role at a time: the "CreateSign.Player" entry in
 * main.si must contain the text "null" before it can be claimed. The arena name is queued in
 * plugin.ArenaName, the claim is saved to main.signs, and the player is asked to confirm the sign.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_setsign implements CommandExecutor {

	private main plugin;

	public CMD_setsign (main plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		
		
		final String Prefix = plugin.getConfig().getString("Prefix");
		
		if(sender instanceof Player) {
			final Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("SetKnockBackJoinSign")) {
					if(p.hasPermission("knockbackffa.setup")) {
						if(args.length == 1) {
							// The value is compared with the literal string "null", not a Java
							// null, so any stored player name blocks everyone else with the
							// CreatingSign error.
							if(main.si.getString("CreateSign.Player").equalsIgnoreCase("null")) {
								main.si.set("CreateSign.Player", p.getName());
								// The name is appended without checking that an arena of that name
								// exists in main.loc.
								plugin.ArenaName.add(args[0]);
								try {
									main.si.save(main.signs);
								} catch (IOException e) {
									e.printStackTrace();
								}
								String Confirm = plugin.getConfig().getString("Sign.Messages.ConfirmSign");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Confirm));
							} else {
								String CreatingSign = plugin.getConfig().getString("Errors.CreatingSign");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + CreatingSign));
							}
						} else {
							String Usage = plugin.getConfig().getString("Errors.SetJoinSignUsage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Usage));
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
