package de.evtero.knockbackffa.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

/** /KnockBackFFA join, leave, stats and setup. */
public class GameCommandsTest extends PluginHarness {

    /**
     * Each belonging has a distinct value (5 arrows, a helmet, level 3, half a level of
     * experience), so its return can be told apart from the kit and from defaults.
     */
    private Player bobWithBelongings() {
        Player bob = server.join("Bob");
        bob.getInventory().addItem(new ItemStack(Material.ARROW, 5));
        bob.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET));
        bob.setLevel(3);
        bob.setExp(0.5f);
        return bob;
    }

    @Test
    public void joinStoresBelongingsAndHandsOutTheKit() {
        setUpArena();
        Player bob = bobWithBelongings();
        // Creative mode is set only to see join force survival mode.
        bob.setGameMode(GameMode.CREATIVE);
        run(bob, "knockbackffa join Wald");
        assertEquals(message("Messages.JoinArena"), last(bob));
        assertEquals(100, bob.getLocation().getY(), 0);
        assertEquals(GameMode.SURVIVAL, bob.getGameMode());
        ItemStack stick = bob.getInventory().getItem(0);
        assertEquals(Material.STICK, stick.getType());
        // The kit stick carries knockback at level 2, while the shop chest carries no enchantment,
        // only its translated display name.
        assertEquals(Integer.valueOf(2), stick.getItemMeta().getEnchants().get(Enchantment.KNOCKBACK));
        ItemStack chest = bob.getInventory().getItem(8);
        assertEquals("§6Shop", chest.getItemMeta().getDisplayName());
        assertTrue(chest.getItemMeta().getEnchants().isEmpty());
        assertNull(bob.getInventory().getHelmet());
        assertEquals(0, bob.getLevel());
        String id = bob.getUniqueId().toString();
        // Belongings are stored per UUID: inventory slots under Items.<slot>, armour by piece
        // under Armor, and the level as a number.
        assertEquals(new ItemStack(Material.ARROW, 5), file("playeritems.yml").getItemStack(id + ".Items.0"));
        assertEquals(Material.IRON_HELMET, file("playeritems.yml").getItemStack(id + ".Armor.Helmet").getType());
        assertEquals(3, file("playeritems.yml").getInt(id + ".Level"));
        assertEquals("true", file("ingame.yml").getString("Ingame." + id));
    }

    @Test
    public void joinIgnoresUnknownArenasAndRefusesASecondJoin() {
        setUpArena();
        Player bob = bobWithBelongings();
        // An unknown arena gets no reply at all, not even an error.
        run(bob, "knockbackffa join Berg");
        assertTrue(bob.getMessages().isEmpty());
        assertFalse(plugin.Ingame.contains(bob));
        run(bob, "knockbackffa join Wald");
        run(bob, "knockbackffa join Wald");
        assertEquals(message("Errors.AlreadyIngame"), last(bob));
        // The refused second join leaves the stored belongings as they were instead of saving the
        // kit over them.
        assertEquals(Material.ARROW, file("playeritems.yml").getItemStack(bob.getUniqueId() + ".Items.0").getType());
    }

    @Test
    public void leaveGivesEverythingBackAtTheFallbackSpawn() {
        setUpArena();
        Player bob = bobWithBelongings();
        run(bob, "knockbackffa join Wald");
        // The level changed in the game is dropped on leave; the stored level 3 and experience 0.5
        // come back.
        bob.setLevel(7);
        run(bob, "knockbackffa leave");
        assertEquals(message("Messages.LeaveArena"), last(bob));
        assertEquals(64, bob.getLocation().getY(), 0);
        assertEquals(new ItemStack(Material.ARROW, 5), bob.getInventory().getItem(0));
        // Slot 8 is empty again, so the shop chest does not survive leaving.
        assertNull(bob.getInventory().getItem(8));
        assertEquals(Material.IRON_HELMET, bob.getInventory().getHelmet().getType());
        assertEquals(3, bob.getLevel());
        assertEquals(0.5f, bob.getExp(), 0);
        assertFalse(plugin.Ingame.contains(bob));
        run(bob, "knockbackffa leave");
        assertEquals(message("Errors.NotIngame"), last(bob));
    }

    private List<String> stats(Player player) {
        // Clearing first leaves only the lines of this stats call.
        player.getMessages().clear();
        run(player, "knockbackffa stats");
        return player.getMessages();
    }

    @Test
    public void statsShowZeroesWhereNothingIsRecorded() {
        List<String> lines = stats(server.join("Bob"));
        // The output has 12 lines: five single-space lines, the Line1 header with the player's
        // name at index 5, and Line3 to Line6 at indices 7 to 10; indices 6 and 11 are not checked
        // here.
        assertEquals(12, lines.size());
        assertEquals(Collections.nCopies(5, " "), lines.subList(0, 5));
        assertEquals(color(plugin.getConfig().getString("Messages.Stats.Line1").replace("%player%", "Bob")), lines.get(5));
        String[] keys = {"Line3", "Line4", "Line5", "Line6"};
        String[] placeholders = {"%kills%", "%deaths%", "%kdr%", "%coins%"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(color(plugin.getConfig().getString("Messages.Stats." + keys[i]).replace(placeholders[i], "0")), lines.get(7 + i));
        }
    }

    @Test
    public void kdrIsTheKillsAloneZeroWithoutKillsAndWholeNumberDivisionWithBoth() {
        Player bob = server.join("Bob");
        String id = bob.getUniqueId().toString();
        String kdr = plugin.getConfig().getString("Messages.Stats.Line5");
        // With 7 kills and no deaths, the ratio is the kill count, 7.
        main.st.set(id + ".Kills", 7);
        assertEquals(color(kdr.replace("%kdr%", "7")), stats(bob).get(9));
        main.st.set(id + ".Deaths", 2);
        // 7 kills over 2 deaths give 3, not 3.5, so the division drops the fraction.
        assertEquals(color(kdr.replace("%kdr%", "3")), stats(bob).get(9));
        // Removing the kills while 2 deaths remain gives 0.
        main.st.set(id + ".Kills", null);
        assertEquals(color(kdr.replace("%kdr%", "0")), stats(bob).get(9));
    }

    @Test
    public void setupHelpAndTutorialShowTheStepsToOpsOnly() throws Exception {
        // The op flag is set before joining, so the player comes in as an op.
        server.setOp("Admin");
        Player admin = server.join("Admin");
        for (String word : new String[] {"setup", "help", "tutorial"}) {
            admin.getMessages().clear();
            run(admin, "knockbackffa " + word);
            // setup, help and tutorial all print the same 20-line guide.
            assertEquals(20, admin.getMessages().size());
            assertEquals("§c§lSchritt 1:", admin.getMessages().get(0));
        }
        Player bob = server.join("Bob");
        run(bob, "knockbackffa help");
        assertEquals(message("Errors.NoPermissions"), last(bob));
        // An unknown subcommand and a missing subcommand both get the usage message.
        for (String wrong : new String[] {"knockbackffa dance", "knockbackffa"}) {
            run(admin, wrong);
            assertEquals(message("Errors.KnockBackFFAUsage"), last(admin));
        }
        // The console's replies go to the server output stream rather than to a chat list, so the
        // stream is emptied first and read after the command.
        out.reset();
        run(server.getConsoleSender(), "knockbackffa stats");
        assertEquals(message("Errors.NoPlayer"), out.toString("UTF-8").trim());
    }
}
