// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package net.minecraft.server.v1_8_R3;

public class PacketPlayInClientCommand {
    public enum EnumClientCommand {
        PERFORM_RESPAWN
    }

    private final EnumClientCommand command;

    public PacketPlayInClientCommand(EnumClientCommand command) {
        this.command = command;
    }

    public EnumClientCommand a() {
        return command;
    }
}
