// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit;

/** Hands on to the chat library that the server ships. */
public final class ChatColor {
    private ChatColor() {
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }
}
