/*
 * Handles deaths of players in the in-game list by sending messages and sounds, suppressing drops,
 * experience and the public death message, forcing an automatic respawn, and updating stats.yml.
 * There are three cases. If victim and killer are both in game, counters, coins and levels change.
 * If only the victim is in game, only messages are sent. If the victim is in game with no killer,
 * a death is counted and a coin is lost. Deaths of players outside the game are left to the
 * server.
 */
package de.evtero.knockbackffa.main;

import java.io.IOException;

import net.md_5.bungee.api.ChatColor;
import net.minecraft.server.v1_8_R3.PacketPlayInClientCommand;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class EVT_PlayerDeathEvent implements Listener {
    
    private main plugin;
    public EVT_PlayerDeathEvent(main plugin) {
        this.plugin = plugin;
    }
    
    /**
     * Sends the client's respawn command on the player's behalf after the given number of ticks,
     * so the death screen is skipped. The resulting respawn event lets EVT_PlayerRespawnEvent put
     * the player back in the arena. Every caller here passes 10 ticks, half a second at 20 ticks
     * per second.
     */
    public void respawn(Player player, int time) {
        Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {

            @Override
            public void run() {
                ((CraftPlayer)player).getHandle().playerConnection.a(new PacketPlayInClientCommand(PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN));   
            }
            
        }, time);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        String Prefix = plugin.getConfig().getString("Prefix");

        Player p = e.getEntity(); // Player, der gestorben ist
        // getKiller is null when no player is credited with the death; that case is handled by the
        // outer else branch.
        Player k = p.getKiller(); // Killer

        if(k != null) {
            // Kills and coins are only counted when both sides are in game, so kills by or against
            // players outside it never count.
            if(plugin.Ingame.contains(p) && plugin.Ingame.contains(k)) {
                // Deaths++ und Kills++
                // Coins++ und Coins--

                String KillMessage = plugin.getConfig().getString("Messages.KillMessage");
                KillMessage = KillMessage.replace("%killed%", p.getName());
                String KilledMessage = plugin.getConfig().getString("Messages.KilledMessage");
                KilledMessage = KilledMessage.replace("%killer%", k.getName());

                k.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + KillMessage));
                k.playSound(k.getLocation(), Sound.LEVEL_UP, 50.0f, 50.0f);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + KilledMessage));
                p.playSound(p.getLocation(), Sound.FALL_BIG, 50.0f, 50.0f);

                // Clearing drops and experience keeps the kit out of the arena, and an empty death
                // message keeps the death out of chat.
                e.setDroppedExp(0);
                e.getDrops().clear();
                e.setDeathMessage("");

                respawn(p, 10);

                // Counters live under '<uuid>.Deaths', '<uuid>.Kills' and '<uuid>.Coins'; a
                // missing one gets a default of 0, so a first entry reads as 0.
                if(!main.st.contains(p.getUniqueId() + ".Deaths")) {
                    main.st.addDefault(p.getUniqueId() + ".Deaths", 0);
                }

                if(!main.st.contains(k.getUniqueId() + ".Kills")) {
                    main.st.addDefault(k.getUniqueId() + ".Kills", 0);
                }

                if(!main.st.contains(p.getUniqueId() + ".Coins")) {
                    main.st.addDefault(p.getUniqueId() + ".Coins", 0);
                }

                if(!main.st.contains(k.getUniqueId() + ".Coins")) {
                    main.st.addDefault(k.getUniqueId() + ".Coins", 0);
                }

                int Deaths = main.st.getInt(p.getUniqueId() + ".Deaths");
                int Kills = main.st.getInt(k.getUniqueId() + ".Kills");
                int KilledCoins = main.st.getInt(p.getUniqueId() + ".Coins");
                int KillerCoins = main.st.getInt(k.getUniqueId() + ".Coins");

                int NewDeaths = Deaths + 1;
                int NewKills = Kills + 1;
                // The victim loses one coin and the killer gains two. For example, a victim at 0
                // and a killer at 5 give -1, stored as 0 by the clamp below, and 7.
                int NewKilledCoins = KilledCoins - 1;
                int NewKillerCoins = KillerCoins + 2;

                main.st.set(p.getUniqueId() + ".Deaths", NewDeaths);
                main.st.set(k.getUniqueId() + ".Kills", NewKills);
                if(NewKilledCoins < 0) {
                    main.st.set(p.getUniqueId() + ".Coins", 0);
                } else {
                    main.st.set(p.getUniqueId() + ".Coins", NewKilledCoins);
                }
                main.st.set(k.getUniqueId() + ".Coins", NewKillerCoins);

                // Stats are written after every counted death; a failed write is only printed, and
                // the in-memory values stay changed.
                try {
                    main.st.save(main.stats);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                // The level counts kills since the last death to an in-game killer: the killer
                // goes up by one (3 to 4) and the victim drops to 0.
                int Level = k.getLevel();
                int NewLevel = Level + 1;

                k.setLevel(NewLevel);
                p.setLevel(0);

            } else if(plugin.Ingame.contains(p) && !plugin.Ingame.contains(k)) {
                String KilledMessage = plugin.getConfig().getString("Messages.KilledMessage");
                String KillerIfNotIngame = plugin.getConfig().getString("Messages.KillerIfNotIngame");
                // The killer is outside the game, so %killer% becomes the configured
                // KillerIfNotIngame text and no stats change.
                KilledMessage = KilledMessage.replace("%killer%", KillerIfNotIngame);

                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + KilledMessage));
                p.playSound(p.getLocation(), Sound.FALL_BIG, 50.0f, 50.0f);

                e.setDroppedExp(0);
                e.getDrops().clear();
                e.setDeathMessage("");

                respawn(p, 10);
            }
        } else if(plugin.Ingame.contains(p)) {
            String Died = plugin.getConfig().getString("Messages.DiedMessage");

            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + Died));
            p.playSound(p.getLocation(), Sound.FALL_BIG, 50.0f, 50.0f);

            e.setDroppedExp(0);
            e.getDrops().clear();
            e.setDeathMessage("");

            respawn(p, 10);

            if(!main.st.contains(p.getUniqueId() + ".Deaths")) {
                main.st.addDefault(p.getUniqueId() + ".Deaths", 0);
            }

            int Deaths = main.st.getInt(p.getUniqueId() + ".Deaths");
            // No default is registered for Coins here, but getInt returns 0 for a missing key, so
            // a new player goes to -1 and is clamped to 0.
            int Coins = main.st.getInt(p.getUniqueId() + ".Coins");

            int NewDeaths = Deaths + 1;
            int NewCoins = Coins - 1;

            main.st.set(p.getUniqueId() + ".Deaths", NewDeaths);
            if(NewCoins < 0) {
                main.st.set(p.getUniqueId() + ".Coins", 0);
            } else {
                main.st.set(p.getUniqueId() + ".Coins", NewCoins);
            }

            try {
                main.st.save(main.stats);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            
        }
    }

}
