// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

/** The server side of a player's connection: it handles the packets the client sends. */
public class PlayerConnection {
    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    /** A client command: PERFORM_RESPAWN respawns the player if dead. */
    public void a(PacketPlayInClientCommand packet) {
        if (packet.a() == PacketPlayInClientCommand.EnumClientCommand.PERFORM_RESPAWN) {
            player.respawn();
        }
    }
}
