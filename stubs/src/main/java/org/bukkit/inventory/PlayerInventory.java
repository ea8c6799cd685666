// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.inventory;

import org.bukkit.Material;

/** 36 slots, the first nine the hotbar, one of them held, and four armour slots. */
public class PlayerInventory extends Inventory {
    private final ItemStack[] armor = new ItemStack[4];
    private int heldItemSlot;

    public PlayerInventory() {
        super(36, "container.inventory");
    }

    /** The held stack itself, so changing it changes the inventory; air when the slot is empty. */
    public ItemStack getItemInHand() {
        ItemStack held = getItem(heldItemSlot);
        return held == null ? new ItemStack(Material.AIR) : held;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public ItemStack getBoots() {
        return armor[0];
    }

    public ItemStack getLeggings() {
        return armor[1];
    }

    public ItemStack getChestplate() {
        return armor[2];
    }

    public ItemStack getHelmet() {
        return armor[3];
    }

    public void setBoots(ItemStack item) {
        setArmor(0, item);
    }

    public void setLeggings(ItemStack item) {
        setArmor(1, item);
    }

    public void setChestplate(ItemStack item) {
        setArmor(2, item);
    }

    public void setHelmet(ItemStack item) {
        setArmor(3, item);
    }

    private void setArmor(int index, ItemStack item) {
        armor[index] = item == null ? null : item.clone();
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    /** Boots, leggings, chestplate, helmet; null empties all four. */
    public void setArmorContents(ItemStack[] items) {
        for (int i = 0; i < armor.length; i++) {
            setArmor(i, items == null ? null : items[i]);
        }
    }
}
