/*
 * Runs the coin shop for players in the Ingame collection. Each click by such a player is
 * cancelled, which locks every inventory they have open. When the open inventory's title equals
 * the configured shop name, the clicked item's display name picks the purchase. For a purchase,
 * the handler reads the player's Coins from the stats store, checks the fixed price, writes and
 * saves the new balance, then gives the item. Item names, cost prefix and suffix come from the
 * item config. Prices are fixed in the code, so they must match the names the shop's items are
 * given.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EVT_InventoryInteractEvent implements Listener {

	private main plugin;

	public EVT_InventoryInteractEvent(main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInventoryInteract(InventoryClickEvent e) {
		String Prefix = plugin.getConfig().getString("Prefix");

		Player p = (Player) e.getWhoClicked();

		// The balance is read once, before the shop is checked. getInt gives 0 for a missing key,
		// but buying is still refused separately for players with no Coins entry.
		int Coins = main.st.getInt(p.getUniqueId() + ".Coins");

		String ShopDisplayName = main.kbi.getString("Shop.DisplayName");

		String KnockBackDisplayName = main.kbi.getString("KnockBackStick2.DisplayName");
		String SaveDisplayName = main.kbi.getString("Save.DisplayName");
		String SpeedDisplayName = main.kbi.getString("Speed.DisplayName");
		String BowDisplayName = main.kbi.getString("Bow.DisplayName");
		String ArrowDisplayName = main.kbi.getString("Arrow.DisplayName");
		String BlockDisplayName = main.kbi.getString("Block.DisplayName");
		String CloseInvDisplayName = main.kbi.getString("CloseInv.DisplayName");

		String CostPrefix = main.kbi.getString("CostPrefix");
		String CostSuffix = main.kbi.getString("CostSuffix");

		// Every possible reward is rebuilt on each click, whether or not the click buys anything.
		// This keeps the given items in line with the current config names.
		ItemStack KnockBackStick = new ItemStack(Material.STICK);
		// addUnsafeEnchantment allows Knockback 4, above the level the game normally permits for
		// that enchantment.
		KnockBackStick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 4);
		ItemMeta KnockBackStickMeta = KnockBackStick.getItemMeta();
		KnockBackStickMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnockBackDisplayName));
		KnockBackStick.setItemMeta(KnockBackStickMeta);

		ItemStack Save = new ItemStack(Material.BLAZE_ROD);
		ItemMeta SaveMeta = Save.getItemMeta();
		SaveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SaveDisplayName));
		Save.setItemMeta(SaveMeta);

		ItemStack Speed = new ItemStack(Material.POTION, 1, (short) 8194);
		ItemMeta SpeedMeta = Speed.getItemMeta();
		SpeedMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SpeedDisplayName));
		Speed.setItemMeta(SpeedMeta);

		ItemStack Bow = new ItemStack(Material.BOW);
		// Infinity lets the bow fire while just the single bought arrow stays in the inventory.
		// Power 1 is also applied.
		Bow.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
		Bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
		Bow.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
		ItemMeta BowMeta = Bow.getItemMeta();
		BowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BowDisplayName));
		Bow.setItemMeta(BowMeta);

		ItemStack Arrow = new ItemStack(Material.ARROW);
		ItemMeta ArrowMeta = Arrow.getItemMeta();
		ArrowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ArrowDisplayName));
		Arrow.setItemMeta(ArrowMeta);

		// One purchase gives a stack of 16 sandstone.
		ItemStack Block = new ItemStack(Material.SANDSTONE, 16);
		ItemMeta BlockMeta = Block.getItemMeta();
		BlockMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BlockDisplayName));
		Block.setItemMeta(BlockMeta);

		// The event is cancelled before the shop check, so Ingame players cannot move items in any
		// inventory, not only the shop.
		if (plugin.Ingame.contains(p)) {

			e.setCancelled(true);

			// The shop is recognised by title alone, with colour codes translated. Any other
			// inventory with that same title would act as the shop too.
			if (e.getInventory().getName().equalsIgnoreCase(ChatColor.translateAlternateColorCodes('&', ShopDisplayName))) {
				// Empty slots and unnamed items cannot match any shop entry
				if (e.getCurrentItem() == null || !e.getCurrentItem().hasItemMeta()
						|| !e.getCurrentItem().getItemMeta().hasDisplayName()) {
					return;
				}
				// Matches on the full display name, including the price text. The shop's entries,
				// made in EVT_ChestInteractEvent, add the price to the name: for example, name
				// "Stick", prefix "Cost:" and suffix "Coins" give "Stick Cost: 10 Coins". Price and
				// name format must change together in both places.
				if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', SpeedDisplayName + " " + CostPrefix + " " + "5" + " " + CostSuffix))) {
					// Players with no stats entry get the not-enough-coins message, even though
					// getInt would have read 0 for them.
					if (main.st.contains(p.getUniqueId() + ".Coins")) {
						// Exactly 5 coins is enough and leaves 0.
						if (Coins < 5) {
							String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
						} else {
							// The balance changes in memory before it is saved. If saving fails,
							// the stack trace is printed, but the deduction stays and the item is
							// still given.
							int NewCoins = Coins - 5;
							main.st.set(p.getUniqueId() + ".Coins", NewCoins);
							try {
								main.st.save(main.stats);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							String Bought = plugin.getConfig().getString("Messages.BuyMessage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Bought));
							p.getInventory().addItem(Speed);
						}
					} else {
						String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', KnockBackDisplayName + " " + CostPrefix + " " + "10" + " " + CostSuffix))) {
					// The knockback stick costs 10. For example, a balance of 12 becomes 2.
					if (main.st.contains(p.getUniqueId() + ".Coins")) {
						if (Coins < 10) {
							String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
						} else {
							int NewCoins = Coins - 10;
							main.st.set(p.getUniqueId() + ".Coins", NewCoins);
							try {
								main.st.save(main.stats);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							String Bought = plugin.getConfig().getString("Messages.BuyMessage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Bought));
							p.getInventory().addItem(KnockBackStick);
						}
					} else {
						String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', BowDisplayName + " " + CostPrefix + " " + "15" + " " + CostSuffix))) {
					// The bow costs 15 and gives two items, the bow and its arrow.
					if (main.st.contains(p.getUniqueId() + ".Coins")) {
						if (Coins < 15) {
							String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
						} else {
							int NewCoins = Coins - 15;
							main.st.set(p.getUniqueId() + ".Coins", NewCoins);
							try {
								main.st.save(main.stats);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							String Bought = plugin.getConfig().getString("Messages.BuyMessage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Bought));
							p.getInventory().addItem(Bow);
							p.getInventory().addItem(Arrow);
						}
					} else {
						String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', SaveDisplayName + " " + CostPrefix + " " + "20" + " " + CostSuffix))) {
					// The blaze rod named by the Save entry costs 20, the highest price in this
					// shop.
					if (main.st.contains(p.getUniqueId() + ".Coins")) {
						if (Coins < 20) {
							String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
						} else {
							int NewCoins = Coins - 20;
							main.st.set(p.getUniqueId() + ".Coins", NewCoins);
							try {
								main.st.save(main.stats);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							String Bought = plugin.getConfig().getString("Messages.BuyMessage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Bought));
							p.getInventory().addItem(Save);
						}
					} else {
						String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
					}
				} else if (e.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.translateAlternateColorCodes('&', CloseInvDisplayName))) {
					p.closeInventory();
				} else if (e.getCurrentItem().getType() != Material.STAINED_GLASS_PANE && e.getCurrentItem().getItemMeta().getDisplayName()
						.equals(ChatColor.translateAlternateColorCodes('&', BlockDisplayName + " " + CostPrefix + " " + "2" + " " + CostSuffix))) {
					if (main.st.contains(p.getUniqueId() + ".Coins")) {
						if (Coins < 2) {
							String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
						} else {
							int NewCoins = Coins - 2;
							main.st.set(p.getUniqueId() + ".Coins", NewCoins);
							try {
								main.st.save(main.stats);
							} catch (IOException ex) {
								ex.printStackTrace();
							}
							String Bought = plugin.getConfig().getString("Messages.BuyMessage");
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Bought));

							p.getInventory().addItem(Block);
						}
					} else {
						String NotEnoughCoins = plugin.getConfig().getString("Errors.NotEnoughCoins");
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + NotEnoughCoins));
					}
				}
			}
		}
	}
}
