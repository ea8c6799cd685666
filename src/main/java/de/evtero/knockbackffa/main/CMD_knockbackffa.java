/*
 * Handles the player subcommands of KnockBackFFA: join an arena, leave it, view stats, or show a
 * setup guide. Join snapshots the player's inventory, armor, level and XP into main.pi under the
 * player's UUID and writes it to the playeritems file. It then clears the player, hands out a
 * knockback stick and a shop chest, and teleports them to the arena spawn read from main.loc.
 * Leave reads the same keys back, so it restores correctly only after a Join has saved them.
 * Membership is tracked both in the in-memory plugin.Ingame collection and in main.ig, which is
 * saved to the ingame file after each change.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;

public class CMD_knockbackffa implements CommandExecutor {
	
	/**
	 * Plugin instance that supplies config messages and the shared Ingame collection; the YAML
	 * configurations are reached statically through main instead.
	 */
	private main plugin;
	
    public CMD_knockbackffa(main plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    	
		if (cmd.getName().equalsIgnoreCase("KnockBackFFA")) {
			// Prefix is read before the sender check because the non-player error message also
			// uses it.
			String Prefix = plugin.getConfig().getString("Prefix");
			
    		if (sender instanceof Player) {
				Player p = (Player) sender;
				
				// Branches on argument count. Two arguments may be Join <arena>, and one may be
				// Leave, Stats or a setup keyword. Any other count gets the usage message, and two
				// arguments whose first is not Join get no reply.
				if(args.length == 2) {
					if (args[0].equalsIgnoreCase("Join")) {
						if (p.hasPermission("knockbackffa.play")) {
							// A player already in Ingame is refused, so a second Join cannot
							// overwrite the saved snapshot with the arena kit.
							if (!(plugin.Ingame.contains(p))) {
								String ArenaName = args[1];
								
								// The arena name must appear in the Arenas list of main.loc, and
								// its spawn is stored under Arena.<name>.X/Y/Z/Yaw/Pitch/World. A
								// name that is not in the list gets no message.
								if (main.loc.getStringList("Arenas").contains(ArenaName)) {
									double X = main.loc.getDouble("Arena." + ArenaName + ".X");
									double Y = main.loc.getDouble("Arena." + ArenaName + ".Y");
									double Z = main.loc.getDouble("Arena." + ArenaName + ".Z");
									// Yaw and pitch are read with getInt, so a stored 87.6 arrives
									// as 87.0 after widening to float.
									float Yaw = main.loc.getInt("Arena." + ArenaName + ".Yaw");
									float Pitch = main.loc.getInt("Arena." + ArenaName + ".Pitch");
									World world = Bukkit.getWorld(main.loc.getString("Arena." + ArenaName + ".World"));
									
									// Each inventory slot is stored under <uuid>.Items.<index>
									// over the same index range that Leave walks, with empty slots
									// set to null.
									for(int i = 0; i < p.getInventory().getSize(); i++) {
									main.pi.set(p.getUniqueId() + ".Items." + i, p.getInventory().getItem(i));
									}
									main.pi.set(p.getUniqueId() + ".Armor.Helmet", p.getInventory().getHelmet());
									main.pi.set(p.getUniqueId() + ".Armor.Chestplate", p.getInventory().getChestplate());
									main.pi.set(p.getUniqueId() + ".Armor.Leggings", p.getInventory().getLeggings());
									main.pi.set(p.getUniqueId() + ".Armor.Boots", p.getInventory().getBoots());
									// Level and XP progress are captured here before being zeroed
									// below; XP is stored as a float.
									int Level = p.getLevel();
									float XP = p.getExp();
									
									main.pi.set(p.getUniqueId() + ".Level", Level);
									main.pi.set(p.getUniqueId() + ".XP", XP);
										
										try {
											// The snapshot is written to disk before the player is
											// cleared. If saving throws, the player's items stay
											// untouched and the catch block only moves them to the
											// fallback spawn.
											main.pi.save(main.playeritems);
											
											p.getInventory().clear();
											p.getInventory().setArmorContents(null);
											p.setLevel(0);
											p.setExp(0);
 										    p.getActivePotionEffects().clear();
 										    // Each active effect is removed by type, so the player
 										    // enters with no potion effects.
 										    for (PotionEffect effect : p.getActivePotionEffects())
 										        p.removePotionEffect(effect.getType());
 										   
 										    String KnockBackDisplayName = main.kbi.getString("KnockBackStick1.DisplayName");
											String ShopDisplayName = main.kbi.getString("Shop.DisplayName");
											
											ItemStack KnockBackStick = new ItemStack(Material.STICK);
											// addUnsafeEnchantment allows Knockback II on a stick,
											// which the regular enchant check would reject.
											KnockBackStick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
											ItemMeta KnockBackStickMeta = KnockBackStick.getItemMeta();
											KnockBackStickMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnockBackDisplayName));
											KnockBackStick.setItemMeta(KnockBackStickMeta);
										    
											ItemStack Shop = new ItemStack(Material.CHEST);
											ItemMeta ShopMeta = Shop.getItemMeta();
											ShopMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ShopDisplayName));
											Shop.setItemMeta(ShopMeta);
											
 										    // After clear() the stick lands in the first free
 										    // slot, slot 0, and the shop chest goes into slot 8,
 										    // the last hotbar slot.
 										    p.getInventory().addItem(KnockBackStick);
 										    p.getInventory().setItem(8, Shop);
 										    
											Location Arena = new Location(world, X, Y, Z, Yaw, Pitch);
											p.teleport(Arena);
											// Survival mode is forced on entry whatever the
											// previous mode was, and that mode is not part of the
											// snapshot.
											p.setGameMode(GameMode.SURVIVAL);
											String JoinArena = plugin.getConfig().getString("Messages.JoinArena");
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + JoinArena));
											// Both membership records are updated: the in-memory
											// Ingame collection drives the checks in this class,
											// and ig stores Ingame.<uuid>=true plus <uuid>.Arena
											// with the arena name.
											plugin.Ingame.add(p);
											main.ig.set("Ingame." + p.getUniqueId(), "true");
											main.ig.set(p.getUniqueId() + ".Arena", ArenaName);
												try {
													// A failure to save the ingame file is only logged,
													// and the player stays joined in memory.
													main.ig.save(main.ingame);
												} catch (IOException e1) {
													e1.printStackTrace();
												}
											}
										catch (IOException e) {
											e.printStackTrace();
											
											// The fallback spawn comes from FallBack.* in
											// main.loc, the same location Leave uses.
											double ErrorX = main.loc.getDouble("FallBack.X");
											double ErrorY = main.loc.getDouble("FallBack.Y");
											double ErrorZ = main.loc.getDouble("FallBack.Z");
											float ErrorYaw = main.loc.getInt("FallBack.Yaw");
											float ErrorPitch = main.loc.getInt("FallBack.Pitch");
											World Errorworld = Bukkit.getWorld(main.loc.getString("FallBack.World"));
											Location FallBack = new Location(Errorworld, ErrorX, ErrorY, ErrorZ, ErrorYaw, ErrorPitch);
											p.teleport(FallBack);
											String UnknownError = plugin.getConfig().getString("Errors.UnknownError");
											p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + UnknownError));
											// Returning false makes Bukkit also show the command's
											// usage text after the error message.
											return false;
										}
									}
								} else {
									String AlreadyIngame = plugin.getConfig().getString("Errors.AlreadyIngame");
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + AlreadyIngame));
								}
							} else {
								String NoPerms = plugin.getConfig().getString("Errors.NoPermissions");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
							}
						}
					} else if(args.length == 1) {
						if (args[0].equalsIgnoreCase("Leave")) {
							if (p.hasPermission("knockbackffa.play")) {
									// Leave acts only for players recorded in Ingame; anyone else
									// gets the NotIngame message.
									if (plugin.Ingame.contains(p)) {
										double X = main.loc.getDouble("FallBack.X");
										double Y = main.loc.getDouble("FallBack.Y");
										double Z = main.loc.getDouble("FallBack.Z");
										float Yaw = main.loc.getInt("FallBack.Yaw");
										float Pitch = main.loc.getInt("FallBack.Pitch");
										World world = Bukkit.getWorld(main.loc.getString("FallBack.World"));
										Location FallBack = new Location(world, X, Y, Z, Yaw, Pitch);
										// The player is moved to the fallback spawn first, then
										// stripped of effects and given back the snapshot from
										// Join.
										p.teleport(FallBack);
 										
										for (PotionEffect effect : p.getActivePotionEffects())
 										    p.removePotionEffect(effect.getType());
 										
 										p.getActivePotionEffects().clear();

 										for(int i = 0; i < p.getInventory().getSize(); i++) {
 											// Every slot is overwritten from the snapshot, which
 											// also removes the arena kit; a slot saved as null
 											// comes back empty.
 											p.getInventory().setItem(i, main.pi.getItemStack(p.getUniqueId() + ".Items." + i));
 										}
 										p.getInventory().setHelmet(main.pi.getItemStack(p.getUniqueId() + ".Armor.Helmet"));
 										p.getInventory().setChestplate(main.pi.getItemStack(p.getUniqueId() + ".Armor.Chestplate"));
 										p.getInventory().setLeggings(main.pi.getItemStack(p.getUniqueId() + ".Armor.Leggings"));
 										p.getInventory().setBoots(main.pi.getItemStack(p.getUniqueId() + ".Armor.Boots"));
 										p.setLevel(main.pi.getInt(p.getUniqueId() + ".Level"));
 										// XP is cast directly to Float from the stored object, so
 										// this depends on the value Join put into main.pi.
 										p.setExp((Float) main.pi.get(p.getUniqueId() + ".XP"));
 										
 										String LeaveArena = plugin.getConfig().getString("Messages.LeaveArena");
 										p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + LeaveArena));
 										plugin.Ingame.remove(p);
 										// The ig entry is set to the string false rather than
 										// removed, and <uuid>.Arena is left in place.
 										main.ig.set("Ingame." +p.getUniqueId(), "false");
											try {
												main.ig.save(main.ingame);
											} catch (IOException e1) {
												e1.printStackTrace();
											}
									} else {
										String NotIngame = plugin.getConfig().getString("Errors.NotIngame");
										p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotIngame));
									}
								} else {
									String NoPerms = plugin.getConfig().getString("Errors.NoPermissions");
									p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
								}
							} else if(args[0].equalsIgnoreCase("Stats")) {
							String Line1 = plugin.getConfig().getString("Messages.Stats.Line1");
							String Line2 = plugin.getConfig().getString("Messages.Stats.Line2");
							String Line3 = plugin.getConfig().getString("Messages.Stats.Line3");
							String Line4 = plugin.getConfig().getString("Messages.Stats.Line4");
							
							String Kills = main.st.getString(p.getUniqueId() + ".Kills");
							String Deaths = main.st.getString(p.getUniqueId() + ".Deaths");
							String Coins = main.st.getString(p.getUniqueId() + ".Coins");
							
							String Line5 = plugin.getConfig().getString("Messages.Stats.Line5");
							String Line6 = plugin.getConfig().getString("Messages.Stats.Line6");
							String Line7 = plugin.getConfig().getString("Messages.Stats.Line7");
							// These are integer copies for the ratio; the contains checks below
							// decide which case applies.
							int KDRKills = main.st.getInt(p.getUniqueId() + ".Kills");
							int KDRDeaths = main.st.getInt(p.getUniqueId() + ".Deaths");
							
							Line1 = Line1.replace("%player%", p.getName());
							if(!main.st.contains(p.getUniqueId() + ".Kills")) {
							Line3 = Line3.replace("%kills%", "0");
							} else {
							Line3 = Line3.replace("%kills%", Kills);	
							}
							if(!main.st.contains(p.getUniqueId() + ".Deaths")) {
							Line4 = Line4.replace("%deaths%", "0");
							} else {
							Line4 = Line4.replace("%deaths%", Deaths);	
							}
							// Ratio cases: without a Kills entry the ratio is 0, and with kills
							// but no Deaths entry it shows the kill count itself. When both are
							// present it uses integer division, so 7 kills and 2 deaths give 3.
							if((!main.st.contains(p.getUniqueId() + ".Kills") && (!main.st.contains(p.getUniqueId() + ".Deaths")))) {
								Line5 = Line5.replace("%kdr%", "0");
								} else if((main.st.contains(p.getUniqueId() + ".Kills")) && (!main.st.contains(p.getUniqueId() + ".Deaths"))) { 
									Line5 = Line5.replace("%kdr%", main.st.getString(p.getUniqueId() + ".Kills"));	
									} else if((!main.st.contains(p.getUniqueId() + ".Kills")) && (main.st.contains(p.getUniqueId() + ".Deaths"))) {
										Line5 = Line5.replace("%kdr%", "0");	
										} else if((main.st.contains(p.getUniqueId() + ".Kills")) && (main.st.contains(p.getUniqueId() + ".Deaths"))) {
										int KDR = KDRKills / KDRDeaths;
										// The computed ratio is written to <uuid>.KDR in main.st
										// and read back as a string for the placeholder.
										main.st.set(p.getUniqueId() + ".KDR", KDR);
										String KDRString = main.st.getString(p.getUniqueId() + ".KDR");
										Line5 = Line5.replace("%kdr%", KDRString);
										}
							if(!main.st.contains(p.getUniqueId() + ".Coins")) {
							Line6 = Line6.replace("%coins%", "0");
							} else {
							Line6 = Line6.replace("%coins%", Coins);	
							}
							// Five blank lines push earlier chat up before the stats block.
							p.sendMessage(" ");
							p.sendMessage(" ");
							p.sendMessage(" ");
							p.sendMessage(" ");
							p.sendMessage(" ");
							// Line2 and Line7 carry no placeholders and are sent as configured;
							// each send is guarded by a null check.
							if(Line1 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line1));
							}
							if(Line2 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line2));
							}
							if(Line3 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line3));
							}
							if(Line4 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line4));
							}
							if(Line5 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line5));
							}
							if(Line6 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line6));
							}
							if(Line7 != null) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Line7));
							}
						} else if(args[0].equalsIgnoreCase("Setup") || (args[0].equalsIgnoreCase("Help")) || (args[0].equalsIgnoreCase("Tutorial")) || (args[0].equalsIgnoreCase(""))) {
							if(p.hasPermission("knockbackffa.setup")) {
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 1:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze den Spawn, an welchen die Spieler zurueckkommen, wenn sie das Spiel verlassen mit &e/setfallbackspawn&7."));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 2:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze eine Arena mit &e/setknockbackarena <Arena-Name>&7."));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 3:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Setze den unteren Rand des Spawns einer Arena mit &e/setknockbackarenaspawnlow <Arena-Name>&7."));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 4:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Platziere in der Lobby ein &eSchild&7."));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 5:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Fuehre den Command &e/setknockbackjoinsign <Arena-Name> &7aus."));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 6:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Klicke auf das &eSchild &7mit einem &eRechtsklick&e."));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', ""));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&c&lSchritt 7:"));
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', "&7Spieler können nun über das Schild die Runde betreten."));
								
							} else {
								String NoPerms = plugin.getConfig().getString("Errors.NoPermissions");
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPerms));
							}
						} else {
							// A single argument that matches no subcommand gets the configured
							// usage text.
							String Usage = plugin.getConfig().getString("Errors.KnockBackFFAUsage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Usage));
						}
					} else {
						String Usage = plugin.getConfig().getString("Errors.KnockBackFFAUsage");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Usage));
					}
				} else {
					// Console and other non-player senders are answered through sender, since
					// there is no Player to message.
					String NoPlayer = plugin.getConfig().getString("Errors.NoPlayer");
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NoPlayer));
				}
		}
		// Every path ends here as handled except the failed Join, which returns false itself.
		return true;
	}
}
