/*
 * Covers plug-in start and the admin commands that write arena, spawn and join-sign data, checking
 * each reply against the configured message and each stored value in locations.yml or signs.yml.
 * Tests that need only one op set it up by hand instead of through setUpArena, so the files start
 * empty. A join sign is made in two steps, a command that arms it and a right click on a sign
 * block, and the last test uses that sign to join.
 */
package de.evtero.knockbackffa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

/** Start, and the commands that set up arenas, spawns and join signs. */
public class SetupCommandsTest extends PluginHarness {

    @Test
    public void enablingWritesItsFilesAndNamesTheVersion() throws Exception {
        // Start writes the version line to the console output that the harness captures.
        assertTrue(out.toString("UTF-8").contains("Plugin enabled - Version: §cv1.0"));
        assertTrue(new File("plugins/KnockBackFFA/config.yml").exists());
        // The default file keeps the raw & colour code; it is translated only when shown.
        assertEquals("&6Shop", file("ingameitems.yml").getString("Shop.DisplayName"));
        // The sign creator is stored as the text "null", not as a missing key.
        assertEquals("null", file("signs.yml").getString("CreateSign.Player"));
    }

    @Test
    public void fallbackSpawnIsSavedUnderItsAlias() {
        server.setOp("Admin");
        Player admin = server.join("Admin");
        admin.move(at(5, 70, -3));
        // setfallbackspawn is an alias for SetKnockBackFallbackSpawn, and it stores the
        // coordinates and the world name under FallBack.
        run(admin, "setfallbackspawn");
        assertEquals(message("Messages.SetFallbackSpawn"), last(admin));
        YamlConfiguration loc = file("locations.yml");
        assertEquals(5, loc.getDouble("FallBack.X"), 0);
        assertEquals(70, loc.getDouble("FallBack.Y"), 0);
        assertEquals(-3, loc.getDouble("FallBack.Z"), 0);
        assertEquals("world", loc.getString("FallBack.World"));
    }

    @Test
    public void setupCommandsRefuseWrongArgumentsOtherPlayersAndTheConsole() throws Exception {
        server.setOp("Admin");
        Player admin = server.join("Admin");
        Player bob = server.join("Bob");
        // Each command gets a wrong number of arguments: the fallback spawn takes none, while the
        // arena, spawn-low and join-sign commands each take exactly one name.
        String[][] usages = {{"SetKnockBackFallbackSpawn x", "Errors.SetFallbackSpawnUsage"}, {"SetKnockBackArena", "Errors.SetArenaUsage"},
            {"SetKnockBackArenaSpawnLow a b", "Errors.SetArenaSpawnLowUsage"}, {"SetKnockBackJoinSign", "Errors.SetJoinSignUsage"}};
        // For every command an op gets its usage message, a player without op gets the permission
        // error even with wrong arguments, and the console gets the player-only error.
        for (String[] usage : usages) {
            run(admin, usage[0]);
            assertEquals(message(usage[1]), last(admin));
            run(bob, usage[0]);
            assertEquals(message("Errors.NoPermissions"), last(bob));
            out.reset();
            run(server.getConsoleSender(), usage[0]);
            assertEquals(message("Errors.NoPlayer"), out.toString("UTF-8").trim());
        }
        // None of the refused calls wrote locations.yml.
        assertFalse(new File("plugins/KnockBackFFA/locations.yml").exists());
    }

    @Test
    public void arenaIsSavedAndListedOnceAcrossRestarts() throws Exception {
        server.setOp("Admin");
        Player admin = server.join("Admin");
        admin.move(at(10, 100, 10));
        for (String name : new String[] {"a", "b", "c"}) {
            run(admin, "SetKnockBackArena " + name);
        }
        assertEquals(message("Messages.SetArena"), last(admin));
        assertEquals(100, file("locations.yml").getDouble("Arena.b.Y"), 0);
        // Names are appended in the order they are set, and each arena's position is saved under
        // Arena.<name>.
        assertEquals(Arrays.asList("a", "b", "c"), file("locations.yml").getStringList("Arenas"));
        // After a restart, a new name is appended to the saved list rather than starting a fresh
        // one, so the list is read back from the file.
        restart();
        server.setOp("Admin");
        run(server.join("Admin"), "SetKnockBackArena d");
        assertEquals(Arrays.asList("a", "b", "c", "d"), file("locations.yml").getStringList("Arenas"));
    }

    @Test
    public void spawnLowNeedsTheArenaFirst() {
        server.setOp("Admin");
        Player admin = server.join("Admin");
        // Before the arena exists, the reply names the arena through %arenaname%.
        run(admin, "SetKnockBackArenaSpawnLow Wald");
        assertEquals(message("Errors.SetArenaFirst").replace("%arenaname%", "Wald"), last(admin));
        run(admin, "SetKnockBackArena Wald");
        admin.move(at(0, 50, 0));
        run(admin, "SetKnockBackArenaSpawnLow Wald");
        assertEquals(message("Messages.ArenaSpawnLowSet"), last(admin));
        // The spawn low is stored under Arena.Wald.Spawn.Low, separate from the fall limit
        // Arena.Wald.Low.
        assertEquals(50, file("locations.yml").getDouble("Arena.Wald.Spawn.Low"), 0);
    }

    @Test
    public void rightClickedSignBecomesAJoinSignForOnePlayerAtATime() {
        setUpArena();
        Block block = block(1, 64, 1);
        block.setType(Material.SIGN_POST);
        run(admin, "SetKnockBackJoinSign Wald");
        assertEquals(message("Sign.Messages.ConfirmSign"), last(admin));
        server.setOp("Carl");
        Player carl = server.join("Carl");
        // While Admin's sign is armed and not yet placed, another op is refused.
        run(carl, "SetKnockBackJoinSign Wald");
        assertEquals(message("Errors.CreatingSign"), last(carl));
        rightClick(admin, block);
        Sign sign = (Sign) block.getState();
        // The right-clicked sign gets the configured first line and, on its third line, the arena
        // name with the §e colour code.
        assertEquals(color(plugin.getConfig().getString("Sign.JoinSign.Line1")), sign.getLine(0));
        assertEquals("§eWald", sign.getLine(2));
        // The confirmation is not necessarily the last message, so the test looks for it among all
        // of them.
        assertTrue(admin.getMessages().contains(message("Sign.Messages.JoinSignCreated")));
        // Signs are numbered from Sign0 in the order they are made; each keeps its arena under
        // JoinSigns.Arena and its world and block coordinates under JoinSigns.Locations.
        assertEquals("Wald", file("signs.yml").getString("JoinSigns.Arena.Sign0"));
        block(1, 64, 5).setType(Material.SIGN_POST);
        run(admin, "SetKnockBackJoinSign Wald");
        rightClick(admin, block(1, 64, 5));
        YamlConfiguration signs = file("signs.yml");
        assertEquals("world", signs.getString("JoinSigns.Locations.Sign0.World"));
        assertEquals(64, signs.getDouble("JoinSigns.Locations.Sign0.Y"), 0);
        assertEquals(1, signs.getDouble("JoinSigns.Locations.Sign0.Z"), 0);
        assertEquals(1, signs.getDouble("JoinSigns.Locations.Sign1.X"), 0);
        assertEquals(5, signs.getDouble("JoinSigns.Locations.Sign1.Z"), 0);
    }

    @Test
    public void joinSignSendsThePlayerIntoItsArenaOnce() {
        setUpArena();
        Block sign = joinSign();
        Player bob = server.join("Bob");
        rightClick(bob, sign);
        assertEquals(message("Messages.JoinArena"), last(bob));
        assertTrue(plugin.Ingame.contains(bob));
        // A second click on the sign meets the same refusal as a second join command.
        rightClick(bob, sign);
        assertEquals(message("Errors.AlreadyIngame"), last(bob));
    }
}
