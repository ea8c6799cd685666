/*
 * Opens a nine-slot shop window when an in-game player interacts while holding a chest. Every
 * offer is built fresh on each interaction from display names in main.kbi, with its price written
 * into the name between the configured CostPrefix and CostSuffix. The slots hold sandstone, a
 * speed potion, a filler, the knockback stick, a filler, the bow, the blaze rod, a filler and a
 * close item; nothing is charged in this handler.
 */
package de.evtero.knockbackffa.main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EVT_ChestInteractEvent implements Listener {
	
	private main plugin;

	public EVT_ChestInteractEvent (main plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		
		Player p = e.getPlayer();
		
		if(plugin.Ingame.contains(p)) {
			if(p.getItemInHand().getType() == Material.CHEST) {
				
				// A null holder makes this a plain custom window, titled from "Shop.DisplayName"
				// with & codes translated.
				Inventory inv = p.getServer().createInventory(null, 9, ChatColor.translateAlternateColorCodes('&', main.kbi.getString("Shop.DisplayName")));
				
				String KnockBackDisplayName = main.kbi.getString("KnockBackStick2.DisplayName");
				String SaveDisplayName = main.kbi.getString("Save.DisplayName");
				String SpeedDisplayName = main.kbi.getString("Speed.DisplayName");
				String BowDisplayName = main.kbi.getString("Bow.DisplayName");
				String BlockDisplayName = main.kbi.getString("Block.DisplayName");
				String CloseInvDisplayName = main.kbi.getString("CloseInv.DisplayName");
				String CostPrefix = main.kbi.getString("CostPrefix");
				String CostSuffix = main.kbi.getString("CostSuffix");
				
				ItemStack KnockBackStick = new ItemStack(Material.STICK);
				// addUnsafeEnchantment is needed because knockback is not normally allowed on a
				// stick, and level 4 is above the usual maximum of 2.
				KnockBackStick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 4);
				ItemMeta KnockBackStickMeta = KnockBackStick.getItemMeta();
				// With a CostPrefix of "Cost:" and a CostSuffix of "coins", this name reads
				// "<name> Cost: 10 coins".
				KnockBackStickMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnockBackDisplayName + " " + CostPrefix + " " + 10 + " " + CostSuffix));
				KnockBackStick.setItemMeta(KnockBackStickMeta);
				
				ItemStack Save = new ItemStack(Material.BLAZE_ROD);
				ItemMeta SaveMeta = Save.getItemMeta();
				SaveMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SaveDisplayName + " " + CostPrefix + " " + 20 + " " + CostSuffix));
				Save.setItemMeta(SaveMeta);
				
				ItemStack Speed = new ItemStack(Material.POTION, 1, (short) 8194); 
				ItemMeta SpeedMeta = Speed.getItemMeta();
				SpeedMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', SpeedDisplayName + " " + CostPrefix + " " + 5 + " " + CostSuffix));
				Speed.setItemMeta(SpeedMeta);
				
				// The stack holds 16 sandstone, the one material the block-place listener lets
				// stay below the arena's spawn-low height.
				ItemStack Block = new ItemStack(Material.SANDSTONE, 16);
				ItemMeta BlockMeta = Block.getItemMeta();
				BlockMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BlockDisplayName + " " + CostPrefix + " " + 2 + " " + CostSuffix));
				Block.setItemMeta(BlockMeta);
				
				ItemStack Bow = new ItemStack(Material.BOW);
				Bow.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
				// Infinity lets the bow shoot without using up arrows.
				Bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
				Bow.addUnsafeEnchantment(Enchantment.ARROW_DAMAGE, 1);
				ItemMeta BowMeta = Bow.getItemMeta();
				BowMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', BowDisplayName + " " + CostPrefix + " " + 15 + " " + CostSuffix));
				Bow.setItemMeta(BowMeta);
				
				ItemStack NoSlot = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 8);
				ItemMeta NoSlotMeta = NoSlot.getItemMeta();
				// A single-space name makes the filler show no default item name when hovered.
				NoSlotMeta.setDisplayName(" ");
				NoSlot.setItemMeta(NoSlotMeta);
				
				ItemStack Abbrechen = new ItemStack(Material.REDSTONE);
				ItemMeta AbbrechenMeta = Abbrechen.getItemMeta();
				AbbrechenMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', CloseInvDisplayName));
				Abbrechen.setItemMeta(AbbrechenMeta);
				
				inv.setItem(0, Block);
				inv.setItem(1, Speed);
				// The same NoSlot stack is placed in slots 2, 4 and 7.
				inv.setItem(2, NoSlot);
				inv.setItem(3, KnockBackStick);
				inv.setItem(4, NoSlot);
				inv.setItem(5, Bow);
				inv.setItem(6, Save);
				inv.setItem(7, NoSlot);
				inv.setItem(8, Abbrechen);
				
				p.openInventory(inv);
				
			}
		}
	}
		
}
