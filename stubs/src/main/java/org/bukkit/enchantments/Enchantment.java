// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.enchantments;

public enum Enchantment {
    KNOCKBACK, ARROW_INFINITE, ARROW_DAMAGE
}
