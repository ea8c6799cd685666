// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** A stack of items; its enchantments live in its meta, and getItemMeta gives a copy. */
public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private final short durability;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        if (meta == null) {
            meta = new ItemMeta();
        }
        meta.getEnchants().put(enchantment, level);
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    public ItemMeta getItemMeta() {
        // A stack of AIR gets an empty meta here, unlike Bukkit, where getItemMeta gives null for
        // air.
        return meta == null ? new ItemMeta() : meta.clone();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /** The same but for the amount. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && durability == other.durability && getItemMeta().equals(other.getItemMeta());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && amount == ((ItemStack) other).amount;
    }

    @Override
    public int hashCode() {
        // Only type and amount go into the hash here, unlike Bukkit, which also mixes in
        // durability and meta.
        return type.hashCode() * 31 + amount;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, durability);
        copy.setItemMeta(meta);
        return copy;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Always writes the class key, amount and damage, unlike Bukkit, which omits an amount of
        // 1 and a damage of 0.
        map.put("==", "org.bukkit.inventory.ItemStack");
        map.put("type", type.name());
        map.put("amount", amount);
        map.put("damage", durability);
        if (hasItemMeta()) {
            Map<String, Object> metaMap = new LinkedHashMap<String, Object>();
            if (meta.hasDisplayName()) {
                metaMap.put("display-name", meta.getDisplayName());
            }
            Map<String, Object> enchants = new LinkedHashMap<String, Object>();
            for (Map.Entry<Enchantment, Integer> entry : meta.getEnchants().entrySet()) {
                enchants.put(entry.getKey().name(), entry.getValue());
            }
            metaMap.put("enchants", enchants);
            map.put("meta", metaMap);
        }
        return map;
    }

    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue(),
                ((Number) map.get("damage")).shortValue());
        Map<?, ?> metaMap = (Map<?, ?>) map.get("meta");
        if (metaMap != null) {
            ItemMeta itemMeta = new ItemMeta();
            itemMeta.setDisplayName((String) metaMap.get("display-name"));
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) metaMap.get("enchants")).entrySet()) {
                itemMeta.getEnchants().put(Enchantment.valueOf((String) entry.getKey()), ((Number) entry.getValue()).intValue());
            }
            stack.setItemMeta(itemMeta);
        }
        return stack;
    }

    @Override
    public String toString() {
        ItemMeta shown = getItemMeta();
        return type + " x" + amount + (durability != 0 ? " damage " + durability : "")
                + (shown.hasDisplayName() ? " \"" + shown.getDisplayName() + "\"" : "") + (shown.getEnchants().isEmpty() ? "" : " " + shown.getEnchants());
    }
}
