// Stand-in for the Minecraft 1.8.8 server (its Bukkit API), not the real server: only what the plug-in calls.
package org.bukkit.inventory;

/** Numbered slots with a title; a stored stack is the inventory's own copy. */
public class Inventory {
    private final String name;
    protected final ItemStack[] contents;

    public Inventory(int size, String name) {
        this.contents = new ItemStack[size];
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item == null ? null : item.clone();
    }

    /** Fills stacks of the same item first, then the first free slots; what does not fit is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            int left = item.getAmount();
            int max = item.getType().getMaxStackSize();
            for (int i = 0; i < getSize() && left > 0; i++) {
                if (contents[i] != null && contents[i].isSimilar(item) && contents[i].getAmount() < max) {
                    int moved = Math.min(left, max - contents[i].getAmount());
                    contents[i].setAmount(contents[i].getAmount() + moved);
                    left -= moved;
                }
            }
            for (int i = 0; i < getSize() && left > 0; i++) {
                if (contents[i] == null) {
                    contents[i] = item.clone();
                    contents[i].setAmount(Math.min(left, max));
                    left -= contents[i].getAmount();
                }
            }
        }
    }

    /** Removes every stack equal to the item, amount included. */
    public void remove(ItemStack item) {
        for (int i = 0; i < getSize(); i++) {
            if (item.equals(contents[i])) {
                contents[i] = null;
            }
        }
    }

    public void clear() {
        for (int i = 0; i < getSize(); i++) {
            contents[i] = null;
        }
    }
}
