/*
 * While the plugin's GUI is the open top inventory, every click is cancelled, so items can be
 * neither taken nor moved. Clicks on raw slots are mapped to plugin actions: slot 4 resets, 3
 * saves, 5 loads, and 1 gives the wand.
 */
package com.github.zalderex.wirelessredstone;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClickListener implements Listener {
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory() == GUICommand.GUI) {
            event.setCancelled(true);
            // Raw slots 0-8 belong to the GUI, not the player's own inventory
            if (event.getRawSlot() == 4) {
                WirelessRedstone.getPlugin(WirelessRedstone.class).resetLinks();
                event.getWhoClicked().sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED + "] Connections reset!");
            } else if (event.getRawSlot() == 3) {
                WirelessRedstone.getPlugin(WirelessRedstone.class).saveConnections();
                event.getWhoClicked().sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED + "] Connections saved!");
            } else if (event.getRawSlot() == 5) {
                // No message is sent here, because loadConnections itself tells online ops and
                // permitted players how long the load took.
                WirelessRedstone.getPlugin(WirelessRedstone.class).loadConnections();
            } else if (event.getRawSlot() == 1) {
                event.getWhoClicked().getInventory().addItem(GUICommand.wand);
            }
        }
    }
}
