/*
 * Puts a player in the game, opens the shop by right-clicking the air with the kit's chest held in
 * slot 8, and buys entries by firing inventory clicks at given slots. Coins are written straight
 * into the in-memory stats under <uuid>.Coins, so each purchase's cost can be read back from
 * stats.yml or from the stats map.
 */
package de.evtero.knockbackffa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The shop chest, buying with coins, and the rescue rod. */
public class ShopTest extends PluginHarness {

    private Player inShop(String name) {
        Player player = inGame(name);
        player.getInventory().setHeldItemSlot(8);
        // A null block is sent as a right click into the air.
        rightClick(player, null);
        return player;
    }

    private void coins(Player player, int coins) {
        main.st.set(player.getUniqueId() + ".Coins", coins);
    }

    @Test
    public void chestInHandOpensTheShopInTheGameOnly() {
        setUpArena();
        Inventory shop = inShop("Bob").getOpenInventory();
        assertEquals("§6Shop", shop.getName());
        assertEquals(9, shop.getSize());
        assertEquals(Material.SANDSTONE, shop.getItem(0).getType());
        assertEquals(Material.BLAZE_ROD, shop.getItem(6).getType());
        Player carl = server.join("Carl");
        carl.getInventory().setItem(0, new ItemStack(Material.CHEST));
        rightClick(carl, null);
        // The same chest in the hand of a player outside the game opens nothing.
        assertNull(carl.getOpenInventory());
    }

    @Test
    public void eachEntryCostsItsPriceAndTheCloseEntryCloses() {
        setUpArena();
        Player bob = inShop("Bob");
        // The coins are the sum of five prices, 2 + 5 + 10 + 15 + 20 = 52, and buying slots 0, 1,
        // 3, 5 and 6 leaves exactly 0, so those five entries cost 52 together.
        coins(bob, 2 + 5 + 10 + 15 + 20);
        for (int slot : new int[] {0, 1, 3, 5, 6}) {
            assertTrue(click(bob, slot).isCancelled());
            assertEquals(message("Messages.BuyMessage"), last(bob));
        }
        assertEquals(0, file("stats.yml").getInt(bob.getUniqueId() + ".Coins"));
        Material[] bought = {Material.SANDSTONE, Material.POTION, Material.STICK, Material.BOW, Material.ARROW, Material.BLAZE_ROD};
        for (int i = 0; i < bought.length; i++) {
            // Five purchases fill slots 1 to 6 with six item kinds, so one entry hands out two
            // items; the sandstone comes as a stack of 16.
            assertEquals(bought[i], bob.getInventory().getItem(i + 1).getType());
        }
        assertEquals(16, bob.getInventory().getItem(1).getAmount());
        click(bob, 1);
        assertEquals(message("Errors.NotEnoughCoins"), last(bob));
        // Slot 8 is the close entry; it closes the shop without a purchase.
        click(bob, 8);
        assertNull(bob.getOpenInventory());
    }

    @Test
    public void exactPriceIsEnoughButNoCoinsEntryIsNot() {
        setUpArena();
        Player bob = inShop("Bob");
        // Having no coins entry at all and having 1 coin are both too little; 2 coins buy slot 0
        // and leave 0.
        click(bob, 0);
        assertEquals(message("Errors.NotEnoughCoins"), last(bob));
        coins(bob, 1);
        click(bob, 0);
        assertEquals(message("Errors.NotEnoughCoins"), last(bob));
        coins(bob, 2);
        click(bob, 0);
        assertEquals(message("Messages.BuyMessage"), last(bob));
        assertEquals(0, main.st.getInt(bob.getUniqueId() + ".Coins"));
    }

    @Test
    public void clicksAreCancelledForPlayersInTheGameOnly() {
        setUpArena();
        Player bob = inGame("Bob");
        // The click is cancelled even outside the shop, in the player's own inventory.
        bob.openInventory(bob.getInventory());
        assertTrue(click(bob, 0).isCancelled());
        admin.openInventory(admin.getInventory());
        assertFalse(click(admin, 0).isCancelled());
    }

    @Test
    public void rescueRodLaunchesUpwardsLetsFlyAWhileAndIsUsedUp() {
        setUpArena();
        Player bob = inShop("Bob");
        // Two clicks with 40 coins buy two rods, stacked in slot 1.
        coins(bob, 40);
        click(bob, 6);
        click(bob, 6);
        bob.closeInventory();
        bob.getInventory().setHeldItemSlot(1);
        rightClick(bob, null);
        // The first use launches the player upward at 15, allows flight and takes one rod from the
        // stack; the second use empties the slot.
        assertEquals(15, bob.getVelocity().getY(), 0);
        assertTrue(bob.getAllowFlight());
        assertEquals(1, bob.getInventory().getItem(1).getAmount());
        rightClick(bob, null);
        assertNull(bob.getInventory().getItem(1));
        // Flight stays allowed for 39 ticks and is taken away on the 40th.
        server.getScheduler().tick(39);
        assertTrue(bob.getAllowFlight());
        server.getScheduler().tick(1);
        assertFalse(bob.getAllowFlight());
    }
}
