/*
 * Plugin entry point that owns the state shared by listeners and commands: the in-game player list
 * and static handles to six YAML files in plugins/KnockBackFFA. Each handle is a File paired with
 * its loaded configuration. Start-up loads the config and files before writing defaults into them
 * and before registering commands and listeners, which read these statics. On shutdown every
 * in-game player is flagged in ingame.yml and kicked, and EVT_PlayerJoinEvent uses that flag to
 * restore them on their next join.
 */
package de.evtero.knockbackffa.main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class main extends JavaPlugin implements Listener {
    
    // Spieler, die mitspielen
    ArrayList<Player> Ingame = new ArrayList<Player>();

    // PotionEffects

    ArrayList<PotionEffect> PotionEffect = new ArrayList<PotionEffect>();

    // Vorhandene Arenen

    ArrayList<String> Arenas = new ArrayList<String>();

    // Vorhandene Arenennamen

    ArrayList<String> ArenaName = new ArrayList<String>();

    /**
     * Each static File is the path of a YAML file, and the FileConfiguration beside it holds its
     * contents in memory. Changes reach disk only through save(file), as done after stats changes
     * and on shutdown.
     */
    public static File locations;
    public static FileConfiguration loc;

    public static File playeritems;
    public static FileConfiguration pi;

    public static File knockbackffaitems;
    public static FileConfiguration kbi;

    public static File stats;
    public static FileConfiguration st; 

    public static File ingame;
    public static FileConfiguration ig;
    
    public static File signs;
    public static FileConfiguration si;

    /**
     * loadFiles must run before addStringsToFiles, which writes into kbi and si, and both must run
     * before the listeners, which read these statics when events fire.
     */
    @Override
    public void onEnable() {
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6KnockBackFFA&7] &aLoading contents"));
        loadConfig();
        loadFiles();
        addStringsToFiles();
        loadCommands();
        loadEvents();
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6KnockBackFFA&7] &aPlugin enabled - Version: &cv" + this.getDescription().getVersion()));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6KnockBackFFA&7] &aDeveloped by &cSampleDev"));
    }

    @Override
    public void onDisable() {
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6KnockBackFFA&7] &aPlugin disabled"));
        getServer().getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&7[&6KnockBackFFA&7] &aDeveloped by &cSampleDev"));

        String Prefix = getConfig().getString("Prefix");
        String GameStopped = getConfig().getString("Errors.GameStopped");
        String UnknownError = getConfig().getString("Errors.UnknownError");

        // The flag is saved once per player inside the loop, so each player's flag is on disk
        // before they are kicked. If a save fails, that player gets the UnknownError message
        // instead of a kick.
        for(Player ingame : Ingame) {
            ig.set("Ingame." + ingame.getUniqueId(), "true");
            try {
                ig.save(main.ingame);

                // The kick text puts the prefix above a blank line and then the GameStopped
                // message.
                ingame.kickPlayer(ChatColor.translateAlternateColorCodes('&', Prefix + "\n \n" + GameStopped));
            } catch (IOException e) {
                ingame.sendMessage(ChatColor.translateAlternateColorCodes('&', Prefix + " " + UnknownError));
                e.printStackTrace();
            }
        }
    }

    /**
     * copyDefaults(true) merges the config.yml bundled in the plugin jar into the loaded config.
     * saveDefaultConfig writes the bundled file to the data folder only when none exists yet.
     */
    public void loadConfig() {
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
    }

    /**
     * Paths are relative to the server's working directory. A missing file loads as an empty
     * configuration, so lookups fall back to null, 0 or false.
     */
    public void loadFiles() {
        locations = new File("plugins/KnockBackFFA", "locations.yml");
        loc = YamlConfiguration.loadConfiguration(locations);

        playeritems = new File("plugins/KnockBackFFA", "playeritems.yml");
        pi = YamlConfiguration.loadConfiguration(playeritems);

        knockbackffaitems = new File("plugins/KnockBackFFA", "ingameitems.yml");
        kbi = YamlConfiguration.loadConfiguration(knockbackffaitems);

        stats = new File("plugins/KnockBackFFA", "stats.yml");
        st = YamlConfiguration.loadConfiguration(stats);

        ingame = new File("plugins/KnockBackFFA", "ingame.yml");
        ig = YamlConfiguration.loadConfiguration(ingame);

        signs = new File("plugins/KnockBackFFA", "signs.yml");
        si = YamlConfiguration.loadConfiguration(signs);
    }

    /**
     * Each command name must be declared in plugin.yml, because getCommand returns null for an
     * unknown name and setExecutor would then throw.
     */
    public void loadCommands() {
        getCommand("SetKnockBackArena").setExecutor(new CMD_setarena(this));
        getCommand("SetKnockBackArenaSpawnLow").setExecutor(new CMD_setarenaspawnlow(this));
        getCommand("SetKnockBackFallbackSpawn").setExecutor(new CMD_setfallbackspawn(this));
        getCommand("SetKnockBackJoinSign").setExecutor(new CMD_setsign(this));
        getCommand("KnockBackFFA").setExecutor(new CMD_knockbackffa(this));
    }

    /**
     * Every listener receives this plugin so it can reach the config and the Ingame list;
     * registration happens once, at enable.
     */
    public void loadEvents() {
        getServer().getPluginManager().registerEvents(new EVT_ItemDropEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_ItemPickupEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_BlockBreakEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_BlockPlaceEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_ChestInteractEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_BlazeRodInteractEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_InventoryInteractEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_PlayerDeathEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_PlayerJoinEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_PlayerMoveEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_PlayerRespawnEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_FoodLevelChangeEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_FallDamageEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_EntityDamageByEntityEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_InteractEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_SignInteractEvent(this), this);
        getServer().getPluginManager().registerEvents(new EVT_PlayerTeleportEvent(this), this);
    }

    /**
     * Only absent keys get their default display text, so edits in ingameitems.yml survive
     * restarts. The file is then saved so that new keys appear for editing.
     */
    public void addStringsToFiles() {
        // ingameitems.yml

        if(!kbi.contains("KnockBackStick1.DisplayName")) {
            kbi.set("KnockBackStick1.DisplayName", "&6KnockBack-Stick &71");
        }

        if(!kbi.contains("Shop.DisplayName")) {
            kbi.set("Shop.DisplayName", "&6Shop");
        }

        if(!kbi.contains("Stats.DisplayName")) {
            kbi.set("Stats.DisplayName", "&6Stats");
        }

        if(!kbi.contains("KnockBackStick2.DisplayName")) {  
            kbi.set("KnockBackStick2.DisplayName", "&6KnockBack-Stick &72");
        }

        if(!kbi.contains("Speed.DisplayName")) {
            kbi.set("Speed.DisplayName", "&6Doping");
        }

        if(!kbi.contains("Save.DisplayName")) {
            kbi.set("Save.DisplayName", "&6Rettungsplattform");
        }

        if(!kbi.contains("Bow.DisplayName")) {
            kbi.set("Bow.DisplayName", "&6Bogen");
        }

        if(!kbi.contains("Arrow.DisplayName")) {
            kbi.set("Arrow.DisplayName", "&6Pfeil");
        }

        if(!kbi.contains("Block.DisplayName")) {
            kbi.set("Block.DisplayName", "&6Block");
        }

        if(!kbi.contains("CloseInv.DisplayName")) {
            kbi.set("CloseInv.DisplayName", "&cAbbrechen");
        }

        if(!kbi.contains("CostPrefix")) {
            kbi.set("CostPrefix", "&8- Kosten:&7");
        }

        if(!kbi.contains("CostSuffix")) {
            kbi.set("CostSuffix", "&8Coins");
        }

        try {
            kbi.save(knockbackffaitems);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // signs.yml

        si.set("CreateSign.Player", "null");

        // CreateSign.Player is set to the text "null" on every start, not only when missing,
        // before signs.yml is saved.
        try {
            si.save(signs);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
    }
}
