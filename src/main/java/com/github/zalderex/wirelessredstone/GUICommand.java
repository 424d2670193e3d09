/*
 * Builds a nine-slot inventory titled "Wireless Redstone" and a wand item, and keeps both in
 * static fields. When a player with permission runs the command, it opens that inventory. The
 * constructor fills the static fields, so each new instance replaces them. The listeners compare
 * against GUICommand.GUI and GUICommand.wand, so they only ever see the latest instance. Slot 1
 * shows the wand, and slots 3, 4 and 5 show save, reset and load.
 */
package com.github.zalderex.wirelessredstone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GUICommand implements CommandExecutor {
    /**
     * The click and drag listeners compare an event's inventory with this exact object, by
     * reference.
     */
    public static Inventory GUI;
    /**
     * This is the wand given to players. PlayerInteractListener treats a held item as a wand when
     * its lore equals this item's lore.
     */
    public static ItemStack wand;

    public GUICommand() {
        // Create the GUI that will be opened later
        GUI = Bukkit.createInventory(null, 9, "Wireless Redstone");
        // Initialize all the items in the GUI
        initializeItems();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // If the sender is not a player or does not have permission
        if (!(sender instanceof Player) || !sender.hasPermission("wirelessredstone.access")) {
            // Returning false makes Bukkit send the command's usage message. Both console senders
            // and players without wirelessredstone.access end up here.
            return false;
        }
        // Open the GUI
        Player player = (Player) sender;
        player.openInventory(GUI);
        return true;
    }

    public void initializeItems() {
        // Redstone wand
        wand = new ItemStack(Material.BLAZE_ROD, 1);
        // Set the redstone wand's meta
        ItemMeta wandMeta = wand.getItemMeta();
        // The blank first line separates the name from the three usage lines. Wands are identified
        // by comparing lore, so changing these lines also changes which items count as wands.
        List<String> wandLore = new ArrayList<>();
        wandLore.add("");
        wandLore.add(ChatColor.DARK_RED + "Left" + ChatColor.RED + " click to create sender.");
        wandLore.add(ChatColor.DARK_RED + "Right" + ChatColor.RED + " click to create receiver.");
        wandLore.add(ChatColor.DARK_RED + "Shift" + ChatColor.RED + " click to use removal mode");
        Objects.requireNonNull(wandMeta).setDisplayName(ChatColor.RED + "[" + ChatColor.DARK_RED + "Redstone Wand" + ChatColor.RED + "]");
        wandMeta.setLore(wandLore);
        wand.setItemMeta(wandMeta);
        // Display for the GUI
        ItemStack wandItem = new ItemStack(Material.BLAZE_ROD);
        ItemMeta wandItemMeta = wandItem.getItemMeta();
        Objects.requireNonNull(wandItemMeta).setDisplayName(ChatColor.DARK_RED + "The wand to create/remove senders/receivers.");
        wandItemMeta.setLore(Collections.singletonList(ChatColor.RED + "Enables you to set senders and receivers. Also allows removal."));
        wandItem.setItemMeta(wandItemMeta);
        // Reset item
        ItemStack resetItem = new ItemStack(Material.BARRIER);
        ItemMeta resetItemMeta = resetItem.getItemMeta();
        Objects.requireNonNull(resetItemMeta).setDisplayName(ChatColor.DARK_RED + "Reset all connections.");
        resetItemMeta.setLore(Collections.singletonList(ChatColor.RED + "Removes all existing connections. Cannot be undone."));
        resetItem.setItemMeta(resetItemMeta);
        // Save item
        ItemStack saveItem = new ItemStack(Material.GREEN_TERRACOTTA);
        ItemMeta saveItemMeta = saveItem.getItemMeta();
        Objects.requireNonNull(saveItemMeta).setDisplayName(ChatColor.DARK_RED + "Save all connections.");
        saveItemMeta.setLore(Collections.singletonList(ChatColor.RED + "Manually saves all existing connections. This happens automatically."));
        saveItem.setItemMeta(saveItemMeta);
        // Load item
        ItemStack loadItem = new ItemStack(Material.LIGHT_BLUE_TERRACOTTA);
        ItemMeta loadItemMeta = loadItem.getItemMeta();
        loadItemMeta.setDisplayName(ChatColor.DARK_RED + "Load all connections.");
        loadItemMeta.setLore(Collections.singletonList(ChatColor.RED + "Manually loads all existing connections. This happens automatically."));
        loadItem.setItemMeta(loadItemMeta);
        // Slot 1 is in this list too, but the wand display written on the next line replaces it.
        // That leaves panes in slots 0, 7 and 8, and slots 2 and 6 empty.
        setItem(new ItemStack(Material.RED_STAINED_GLASS_PANE), 0, 1, 8, 7);
        setItem(wandItem, 1);
        setItem(saveItem, 3);
        setItem(resetItem, 4);
        setItem(loadItem, 5);
    }

    /**
     * Puts the same ItemStack into each given slot in turn. A later call on the same slot
     * overwrites the earlier item.
     */
    public void setItem(ItemStack item, int... index) {
        for (int i : index) {
            GUI.setItem(i, item);
        }
    }
}
