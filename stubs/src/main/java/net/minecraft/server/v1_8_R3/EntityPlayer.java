// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class EntityPlayer {
    public final PlayerConnection playerConnection;

    public EntityPlayer(Player player) {
        playerConnection = new PlayerConnection(player);
    }
}
