package de.evtero.knockbackffa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** The listeners' rules in the arena: blocks, death and respawn, falling, damage, items, teleports, stopping. */
public class ArenaRulesTest extends PluginHarness {

    /**
     * The block already holds the new type when the event fires, as after a real placement, so a
     * cancelled placement can be seen turning the block back to air.
     */
    private Event place(Player player, Material type, Block block) {
        block.setType(type);
        return call(new BlockPlaceEvent(block, player));
    }

    @Test
    public void onlySandstoneStaysBelowSpawnLowAndOnlyForAWhile() {
        setUpArena();
        Player bob = inGame("Bob");
        // Height 90 equals the spawn low, so even sandstone is refused there; only blocks strictly
        // below it are allowed.
        assertTrue(place(bob, Material.SANDSTONE, block(10, 90, 10)).isCancelled());
        Block stone = block(10, 80, 10);
        assertTrue(place(bob, Material.STONE, stone).isCancelled());
        assertEquals(Material.AIR, stone.getType());
        Block sandstone = block(11, 80, 10);
        assertFalse(place(bob, Material.SANDSTONE, sandstone).isCancelled());
        // After 60 ticks the sandstone turns into a redstone block, and 40 ticks later it is gone,
        // 100 ticks in all.
        server.getScheduler().tick(60);
        assertEquals(Material.REDSTONE_BLOCK, sandstone.getType());
        server.getScheduler().tick(40);
        assertEquals(Material.AIR, sandstone.getType());
        // Admin is not in the game, so these rules do not touch him, even above the spawn low.
        assertFalse(place(admin, Material.STONE, block(10, 95, 10)).isCancelled());
    }

    @Test
    public void onlyPlayersInTheGameCannotBreakBlocks() {
        setUpArena();
        Player bob = inGame("Bob");
        assertTrue(call(new BlockBreakEvent(block(10, 80, 10), bob)).isCancelled());
        assertFalse(call(new BlockBreakEvent(block(10, 80, 10), admin)).isCancelled());
    }

    @Test
    public void killInTheGameCountsForBothAndForcesTheRespawn() {
        setUpArena();
        Player bob = inGame("Bob");
        Player carl = inGame("Carl");
        // Height 50 lies below the spawn low of 90, where damage between players in the game
        // counts (see damageRulesForPlayersInTheGame).
        carl.move(at(10, 50, 10));
        // The hit marks Bob as the last attacker, so the death that follows is credited to him.
        carl.damage(bob, DamageCause.ENTITY_ATTACK, 1);
        carl.setHealth(0);
        assertEquals(message("Messages.KillMessage").replace("%killed%", "Carl"), last(bob));
        assertEquals(message("Messages.KilledMessage").replace("%killer%", "Bob"), last(carl));
        assertEquals(Arrays.asList(Sound.LEVEL_UP), bob.getSounds());
        assertEquals(Arrays.asList(Sound.FALL_BIG), carl.getSounds());
        String bobId = bob.getUniqueId().toString();
        String carlId = carl.getUniqueId().toString();
        assertEquals(1, file("stats.yml").getInt(bobId + ".Kills"));
        // One kill pays Bob 2 coins and one level, while Carl only gains a death and no coins.
        assertEquals(2, file("stats.yml").getInt(bobId + ".Coins"));
        assertEquals(1, file("stats.yml").getInt(carlId + ".Deaths"));
        assertEquals(0, file("stats.yml").getInt(carlId + ".Coins"));
        assertEquals(1, bob.getLevel());
        assertEquals(0, carl.getLevel());
        // The plain death message does not reach Admin.
        assertFalse(admin.getMessages().contains("Carl died"));
        // Ten ticks after his death Carl stands again at the arena spawn height of 100.
        server.getScheduler().tick(10);
        assertEquals(100, carl.getLocation().getY(), 0);
    }

    @Test
    public void deathByAnOutsiderChangesNoStatsAndDeathWithoutKillerCosts() {
        setUpArena();
        Player bob = inGame("Bob");
        // Starting from 3 coins makes the cost of the later death visible as 3 becoming 2.
        main.st.set(bob.getUniqueId() + ".Coins", 3);
        bob.move(at(10, 50, 10));
        // Carl joined the server but not the game, so he counts as an outsider: Bob is told the
        // configured outsider name and no death is recorded.
        bob.damage(server.join("Carl"), DamageCause.ENTITY_ATTACK, 1);
        bob.setHealth(0);
        String outsider = plugin.getConfig().getString("Messages.KillerIfNotIngame");
        assertEquals(message("Messages.KilledMessage").replace("%killer%", outsider), last(bob));
        // After the outsider kill the in-memory stats hold no Deaths entry at all, not even zero.
        assertFalse(main.st.contains(bob.getUniqueId() + ".Deaths"));
        server.getScheduler().tick(10);
        // The event is fired by hand with a stick drop, 7 experience and a death message, so the
        // test can see all three cleared for a player in the game.
        PlayerDeathEvent death = call(new PlayerDeathEvent(bob, new ArrayList<ItemStack>(Arrays.asList(new ItemStack(Material.STICK))), 7, "Bob died"));
        assertEquals(message("Messages.DiedMessage"), last(bob));
        assertTrue(death.getDrops().isEmpty());
        assertEquals(0, death.getDroppedExp());
        assertEquals("", death.getDeathMessage());
        assertEquals(1, file("stats.yml").getInt(bob.getUniqueId() + ".Deaths"));
        // A death without a killer records one death and takes one coin.
        assertEquals(2, file("stats.yml").getInt(bob.getUniqueId() + ".Coins"));
    }

    @Test
    public void deadPlayerRespawnsInTheArenaWithAFreshKit() {
        setUpArena();
        Player bob = inGame("Bob");
        bob.setHealth(0);
        // The kit is gone as soon as the player dies.
        assertNull(bob.getInventory().getItem(0));
        // After 9 ticks the player is still dead; the tenth tick brings the respawn at the arena
        // spawn with a new kit, the stick in slot 0 and the shop chest in slot 8.
        server.getScheduler().tick(9);
        assertEquals(0, bob.getHealth(), 0);
        server.getScheduler().tick(1);
        assertEquals(100, bob.getLocation().getY(), 0);
        assertEquals(Material.STICK, bob.getInventory().getItem(0).getType());
        assertEquals(Material.CHEST, bob.getInventory().getItem(8).getType());
    }

    @Test
    public void fallingBelowTheArenaLowKills() {
        setUpArena();
        Player bob = inGame("Bob");
        // Arena.Wald.Low is the fall limit read on every move, separate from the spawn low stored
        // at Arena.Wald.Spawn.Low.
        main.loc.set("Arena.Wald.Low", 50);
        // At exactly 50 the player lives, since only heights strictly below the limit kill; 49.5
        // is enough to die.
        bob.move(at(10, 50, 10));
        assertEquals(20, bob.getHealth(), 0);
        bob.move(at(10, 49.5, 10));
        assertEquals(0, bob.getHealth(), 0);
        assertEquals(message("Messages.DiedMessage"), last(bob));
    }

    @Test
    public void damageRulesForPlayersInTheGame() {
        setUpArena();
        Player bob = inGame("Bob");
        Player carl = inGame("Carl");
        // Fall damage is cancelled only for players in the game.
        assertTrue(bob.damage(null, DamageCause.FALL, 3).isCancelled());
        assertFalse(admin.damage(null, DamageCause.FALL, 3).isCancelled());
        // Damage between players counts only inside a band: Carl at his join spot (100) and at the
        // spawn low (90) takes none, at 50 he takes it, and at 0 it is cancelled again.
        assertTrue(carl.damage(bob, DamageCause.ENTITY_ATTACK, 1).isCancelled());
        carl.move(at(10, 90, 10));
        assertTrue(carl.damage(bob, DamageCause.ENTITY_ATTACK, 1).isCancelled());
        carl.move(at(10, 50, 10));
        assertFalse(carl.damage(bob, DamageCause.ENTITY_ATTACK, 1).isCancelled());
        carl.move(at(10, 0, 10));
        assertTrue(carl.damage(bob, DamageCause.ENTITY_ATTACK, 1).isCancelled());
    }

    @Test
    public void hungerDroppingAndPickingUpAreBlockedInTheGameOnly() {
        setUpArena();
        Player bob = inGame("Bob");
        for (Player player : new Player[] {bob, admin}) {
            // Bob is in the game and Admin is not, so each event must be cancelled exactly when
            // the player is Bob.
            boolean inGame = player == bob;
            assertEquals(inGame, call(new FoodLevelChangeEvent(player)).isCancelled());
            assertEquals(inGame, call(new PlayerDropItemEvent(player)).isCancelled());
            assertEquals(inGame, call(new PlayerPickupItemEvent(player)).isCancelled());
        }
    }

    @Test
    public void anyTeleportTakesThePlayerOutOfTheGame() {
        setUpArena();
        Player bob = inGame("Bob");
        // A teleport alone ends the game, so a later leave command finds nothing to leave.
        bob.teleport(at(0, 64, 0));
        assertFalse(plugin.Ingame.contains(bob));
        run(bob, "knockbackffa leave");
        assertEquals(message("Errors.NotIngame"), last(bob));
    }

    @Test
    public void stoppingKicksPlayersAndTheirRejoinGivesTheirItemsBack() throws Exception {
        setUpArena();
        Player bob = server.join("Bob");
        bob.getInventory().addItem(new ItemStack(Material.ARROW, 5));
        run(bob, "knockbackffa join Wald");
        // restart shuts the server down and starts a new one on the same files; Bob is kicked with
        // the prefix, a blank line and the stop message, which the old Player object still holds.
        restart();
        assertEquals(color(plugin.getConfig().getString("Prefix") + "\n \n" + plugin.getConfig().getString("Errors.GameStopped")), last(bob));
        assertNull(server.getPlayer("Bob"));
        // The in-game mark survives the kick in ingame.yml, and on the next join Bob gets his
        // belongings back.
        assertEquals("true", file("ingame.yml").getString("Ingame." + bob.getUniqueId()));
        bob = server.join("Bob");
        // Five ticks after rejoining, Bob is back at the fallback spawn height of 64 with the
        // arrows he had before joining.
        server.getScheduler().tick(5);
        assertEquals(64, bob.getLocation().getY(), 0);
        assertEquals(new ItemStack(Material.ARROW, 5), bob.getInventory().getItem(0));
    }
}
