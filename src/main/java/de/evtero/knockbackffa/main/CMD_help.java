/*
 * Prints a five-step German setup guide for KnockBackFFA to a player who runs it with exactly one
 * argument of Tutorial, Help or Setup and holds knockbackffa.setup. Console senders, other
 * argument counts, other words and players without the permission get no output. Every case
 * reports success.
 */
package de.evtero.knockbackffa.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stateless executor: it has no plugin reference because every message is a fixed string, not
 * config text.
 */
public class CMD_help implements CommandExecutor {
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players are handled, so a console sender falls straight through to the final
		// return.
		if(sender instanceof Player) {
			Player p = (Player) sender;
			
			// getName compares the registered command name rather than the alias typed, so any
			// alias of KnockBackFFA still reaches the guide.
			if (cmd.getName().equalsIgnoreCase("KnockBackFFA")) {
				if(args.length == 1) {
					if(args[0].equalsIgnoreCase("Tutorial") || args[0].equalsIgnoreCase("Help") || args[0].equalsIgnoreCase("Setup")) {
						// Without the setup permission nothing is sent, unlike CMD_knockbackffa,
						// which reports missing permissions.
						if(p.hasPermission("knockbackffa.setup")) {
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 1:"));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze mit &e&l/setfallbackspawn &7eine Position, wo die Spieler hinteleportiert werden, wenn sie das Spiel verlassen."));
							// Single-space lines serve as blank separators between the steps.
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', " "));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 2:"));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze eine Arena mit &e&l/setarena <Arena-Name>&7. Fuehre den Befehl am Spawn der Arena aus. Dort werden spaeter die Spieler hinteleportiert, wenn sie das Spiel betreten."));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', " "));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 3:"));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze die Low-Position einer Arena mit &e&l/setarenalow <Arena-Name>&7. Wenn Spieler herunterfallen, werden sie ab dieser Y-Koordinate gekillt."));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', " "));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 4:"));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze die Low-Position eines Spawns in einer Arena mit &e&l/setarenaspawnlow <Arena-Name>&7. Wenn sich Spieler über dieser Koordinate befinden, koennen sie sich dort nicht schlagen oder die Bloecke aus dem Shop platzieren."));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', " "));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 5:"));
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Spieler koennen sich in die Arena teleportieren mit &e&l/kb join <Arena-Name>&7. Deren Items, Ruestungen, XP und Level werden dabei in der Datei playeritems.yml gespeichert."));
						} 
					} 
				} 
			} 
		}
		// Returning true for every outcome stops Bukkit from echoing the command's usage text.
		return true;
	}
}
