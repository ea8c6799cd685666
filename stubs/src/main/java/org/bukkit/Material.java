// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit;

/** The block and item types that the plug-in and the console use, with how many fit in one stack. */
public enum Material {
    AIR, STONE, SANDSTONE, REDSTONE_BLOCK, WEB, SIGN_POST, WALL_SIGN, CHEST, STICK, BLAZE_ROD, ARROW, REDSTONE,
    STAINED_GLASS_PANE, POTION(1), BOW(1), IRON_HELMET(1);

    private final int maxStackSize;

    Material() {
        this(64);
    }

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
