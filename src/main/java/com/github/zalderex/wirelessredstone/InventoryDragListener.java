package com.github.zalderex.wirelessredstone;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryDragEvent;

public class InventoryDragListener implements Listener {
    /**
     * Drags fire a separate event from clicks, so they have to be cancelled here as well.
     */
    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        // If the inventory is the GUI
        if (event.getInventory() == GUICommand.GUI) {
            // Cancel the drag event
            event.setCancelled(true);
        }
    }
}
