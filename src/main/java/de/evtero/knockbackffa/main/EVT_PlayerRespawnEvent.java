/*
 * When an in-game player respawns, sets the respawn point to their arena's spawn and hands out a
 * fresh kit of a knockback stick and a shop chest. The arena name comes from ingame.yml under
 * '<uuid>.Arena', and the spawn comes from locations.yml under 'Arena.<name>'. The item display
 * names come from ingameitems.yml.
 */
package de.evtero.knockbackffa.main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class EVT_PlayerRespawnEvent implements Listener {
    
    private main plugin;
    public EVT_PlayerRespawnEvent(main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();

        // Respawns of players who are not in game keep the server's default location and
        // inventory.
        if(plugin.Ingame.contains(p)) {
            // Respawnposition auf die Arena setzen, in der der Spieler ist

            String ArenaName = main.ig.getString(p.getUniqueId() + ".Arena"); // Arena indem sich der Spieler befindet

            double X = main.loc.getDouble("Arena." + ArenaName + ".X");
            double Y = main.loc.getDouble("Arena." + ArenaName + ".Y");
            double Z = main.loc.getDouble("Arena." + ArenaName + ".Z");
            float Yaw = main.loc.getInt("Arena." + ArenaName + ".Yaw");
            float Pitch = main.loc.getInt("Arena." + ArenaName + ".Pitch");
            World world = Bukkit.getWorld(main.loc.getString("Arena." + ArenaName + ".World"));

            Location Arena = new Location(world, X, Y, Z, Yaw, Pitch);

            e.setRespawnLocation(Arena);

            p.getInventory().clear();

            String KnockBackDisplayName = main.kbi.getString("KnockBackStick1.DisplayName");
            String ShopDisplayName = main.kbi.getString("Shop.DisplayName");

            ItemStack KnockBackStick = new ItemStack(Material.STICK);
            // addUnsafeEnchantment skips the check that a stick cannot normally take Knockback, so
            // level 2 is applied anyway.
            KnockBackStick.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
            ItemMeta KnockBackStickMeta = KnockBackStick.getItemMeta();

            KnockBackStickMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', KnockBackDisplayName));
            KnockBackStick.setItemMeta(KnockBackStickMeta);

            ItemStack Shop = new ItemStack(Material.CHEST);
            ItemMeta ShopMeta = Shop.getItemMeta();

            ShopMeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', ShopDisplayName));
            Shop.setItemMeta(ShopMeta);

            // After the clear, addItem puts the stick in the first free slot, slot 0, while the
            // shop chest goes into slot 8, the last hotbar slot.
            p.getInventory().addItem(KnockBackStick);
            p.getInventory().setItem(8, Shop);

        }
    }

}
