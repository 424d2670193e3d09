// Stand-in for the server API: numbered slots; a player's held item is slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class Inventory {
    public final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.title = title;
        contents = new ItemStack[size];
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] == null) {
                    // Bukkit merges into like stacks.
                    contents[i] = new ItemStack(item);
                    break;
                }
            }
        }
    }

    public ItemStack getItemInMainHand() {
        // Bukkit reads the selected hotbar slot, not slot 0.
        return contents[0] == null ? new ItemStack(Material.AIR) : contents[0];
    }
}
