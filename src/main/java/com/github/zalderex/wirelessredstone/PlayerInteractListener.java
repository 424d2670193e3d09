/*
 * Turns clicks with the wand into link changes. A left click marks a sender block, and a right
 * click marks a receiver and then creates or removes a link through the plugin. The marked
 * positions and the cooldown are fields of the single registered listener, so every player shares
 * them. A receiver is therefore paired with whichever sender was marked last. Sneaking switches
 * from creating links to removing them. Each accepted click starts a ten-tick cooldown, during
 * which further wand clicks are cancelled and ignored.
 */
package com.github.zalderex.wirelessredstone;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

    private Location createSender;
    private Location createReceiver;
    private Location removeSender;
    private Location removeReceiver;
    private boolean cooldown;

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        // If the player is holding a wand and is using it properly
        if (event.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
            // The wand is recognised only by equal lore, so the GUI display item fails this test,
            // while any item carrying the same lore lines passes.
            if (!Objects.equals(Objects.requireNonNull(event.getPlayer().getInventory().getItemInMainHand().getItemMeta()).getLore(),
                    Objects.requireNonNull(GUICommand.wand.getItemMeta()).getLore())) {
                return;
            }
            // If they do not have permission
            if (!event.getPlayer().isOp()) {
                return;
            }
            // Prevent their use
            event.setCancelled(true);
            // If the wand is on cooldown
            if (cooldown) {
                return;
            }
            // If using removal mode
            if (event.getPlayer().isSneaking()) {
                // Set sender
                if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                    removeSender = Objects.requireNonNull(event.getClickedBlock()).getLocation();
                    event.getPlayer().sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED + "] Sender set!");
                    startCooldown();
                }
                // Set receiver and remove the connection
                if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
                    removeReceiver = Objects.requireNonNull(event.getClickedBlock()).getLocation();
                    event.getPlayer().sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED + "] Receiver set!");
                    // removeSender is still null if no sneaking left click came first.
                    // Location.equals(null) is false, so in that case no link is removed.
                    removeLink(removeSender, removeReceiver);
                    startCooldown();
                }
                // Not using removal mode
            } else {
                // Set sender
                if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
                    createSender = Objects.requireNonNull(event.getClickedBlock()).getLocation();
                    // Replaces the clicked block itself with a redstone lamp, whatever block was
                    // there before.
                    createSender.getBlock().setType(Material.REDSTONE_LAMP);
                    event.getPlayer().sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED + "] Sender set!");
                    startCooldown();
                }
                // Set receiver and create the connection, once a sender has been set
                if (event.getAction() == Action.RIGHT_CLICK_BLOCK && createSender != null) {
                    createReceiver = Objects.requireNonNull(event.getClickedBlock()).getLocation();
                    createReceiver.getBlock().setType(Material.RED_WOOL);
                    event.getPlayer().sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED + "] Receiver set!");
                    // Pairs with the most recent sender stored by any player.
                    createLink(createSender, createReceiver);
                    startCooldown();
                }
            }
        }
    }

    public void createLink(Location sender, Location receiver) {
        WirelessRedstone.getPlugin(WirelessRedstone.class).createLink(sender, receiver);
    }

    public void removeLink(Location sender, Location receiver) {
        WirelessRedstone.getPlugin(WirelessRedstone.class).removeLink(sender, receiver);
    }

    public void startCooldown() {
        cooldown = true;
        // Cancel the wand's cooldown after 10 ticks
        Bukkit.getScheduler().runTaskLater(WirelessRedstone.getPlugin(WirelessRedstone.class), () -> cooldown = false, 10L);
    }
}
