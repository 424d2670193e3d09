/*
 * Holds the in-memory list of sender–receiver connections, updates their blocks every tick, and
 * stores them as string lists under "Connections" in the plugin config. On enable it registers two
 * command names, three listeners and the tick timer, then loads saved links. On disable it saves
 * them. The listeners reach this instance through getPlugin. resetLinks and loadConnections
 * replace the list object rather than editing it.
 */
package com.github.zalderex.wirelessredstone;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class WirelessRedstone extends JavaPlugin {

    private List<Connection> connections;

    @Override
    public void onEnable() {
        connections = new ArrayList<>();
        registerCommands();
        registerEvents();
        registerRunnables();
        saveConfig();
        loadConnections();
    }

    @Override
    public void onDisable() {
        saveConnections();
    }

    public void registerCommands() {
        // Each GUICommand constructor rebuilds the static GUI and wand. After both lines, both
        // commands open the inventory built by the second one.
        Objects.requireNonNull(this.getCommand("wr")).setExecutor(new GUICommand());
        Objects.requireNonNull(this.getCommand("wirelessredstone")).setExecutor(new GUICommand());
    }

    public void registerEvents() {
        this.getServer().getPluginManager().registerEvents(new PlayerInteractListener(), this);
        this.getServer().getPluginManager().registerEvents(new InventoryClickListener(), this);
        this.getServer().getPluginManager().registerEvents(new InventoryDragListener(), this);
    }

    public void registerRunnables() {
        new BukkitRunnable() {
            @Override
            public void run() {
                // The connections field is read on every run, so the timer picks up a new list
                // after resetLinks or loadConnections replaces it.
                connections.forEach(WirelessRedstone.this::checkConnection);
            }
        }.runTaskTimer(this, 0L, 1L);
    }

    public void saveConnections() {
        // Each connection becomes 12 strings. Indices 2 to 5 hold the sender's world, X, Y and Z,
        // and indices 8 to 11 hold the receiver's. loadConnections reads these exact indices back.
        List<List<String>> formattedConnections = new ArrayList<>();
        connections.forEach(connection -> {
            List<String> formatted = new ArrayList<>();
            formatted.add("---------------------");
            formatted.add("SENDER: ");
            formatted.add("World: " + Objects.requireNonNull(connection.getSender().getWorld()).getName());
            formatted.add("X: " + connection.getSender().getBlockX());
            formatted.add("Y: " + connection.getSender().getBlockY());
            formatted.add("Z: " + connection.getSender().getBlockZ());
            formatted.add("---------------------");
            formatted.add("RECEIVER: ");
            formatted.add("World: " + Objects.requireNonNull(connection.getReceiver().getWorld()).getName());
            formatted.add("X: " + connection.getReceiver().getBlockX());
            formatted.add("Y: " + connection.getReceiver().getBlockY());
            formatted.add("Z: " + connection.getReceiver().getBlockZ());
            formattedConnections.add(formatted);
        });
        getConfig().set("Connections", formattedConnections);
        this.saveConfig();
    }

    public void loadConnections() {
        long startTime = System.nanoTime();
        // The list is rebuilt from getConfig(), so links made since the last saveConnections are
        // dropped. If there is no "Connections" entry, the result is empty.
        connections = new ArrayList<>();
        List<List<String>> savedConnections = (List<List<String>>) getConfig().get("Connections");
        if (savedConnections != null) {
            // Indices follow the line layout written by saveConnections
            for (List<String> list : savedConnections) {
                // Bukkit's getWorld returns null when no loaded world has that name. Such a
                // connection is skipped.
                World senderWorld = getServer().getWorld(list.get(2).replace("World: ", ""));
                // A saved "X: -13" parses to -13.0, the block's corner. That matches the location
                // a clicked block reports, so removeLink can match loaded links.
                double senderX = Double.parseDouble(list.get(3).replace("X: ", ""));
                double senderY = Double.parseDouble(list.get(4).replace("Y: ", ""));
                double senderZ = Double.parseDouble(list.get(5).replace("Z: ", ""));
                World receiverWorld = getServer().getWorld(list.get(8).replace("World: ", ""));
                double receiverX = Double.parseDouble(list.get(9).replace("X: ", ""));
                double receiverY = Double.parseDouble(list.get(10).replace("Y: ", ""));
                double receiverZ = Double.parseDouble(list.get(11).replace("Z: ", ""));
                if (senderWorld == null || receiverWorld == null) {
                    continue;
                }
                Location sender = new Location(senderWorld, senderX, senderY, senderZ);
                Location receiver = new Location(receiverWorld, receiverX, receiverY, receiverZ);
                sender.getBlock().setType(Material.REDSTONE_LAMP);
                receiver.getBlock().setType(Material.RED_WOOL);
                createLink(sender, receiver);
            }
        }
        // The elapsed time is in nanoseconds. For example, 2,500,000 ns divided by 1,000,000
        // prints as "2.500" milliseconds.
        double elapsedTime = System.nanoTime() - startTime;
        this.getServer().getOnlinePlayers().forEach(player -> {
            if (player.isOp() || player.hasPermission("wirelessredstone.access")) {
                player.sendMessage(ChatColor.RED + "[" + ChatColor.DARK_RED + "Wireless Redstone" + ChatColor.RED +
                        "] Connections loaded in " + String.format("%.3f", (elapsedTime / 1000000d)) + " milliseconds.");
            }
        });
    }

    public void createLink(Location sender, Location receiver) {
        connections.add(new Connection(sender, receiver));
    }

    public void removeLink(Location sender, Location receiver) {
        // Matches are collected first and removed after the loop, because removing from an
        // ArrayList during a for-each throws ConcurrentModificationException. Every matching
        // duplicate is removed.
        List<Connection> toRemove = new ArrayList<>();
        for (Connection connection : connections) {
            if (connection.getSender().equals(sender) && connection.getReceiver().equals(receiver)) {
                toRemove.add(connection);
            }
        }
        connections.removeAll(toRemove);
    }

    public void resetLinks() {
        // Blocks already placed are left as they are. The empty list only reaches the config at
        // the next save, which also happens on disable.
        connections = new ArrayList<>();
    }

    public void checkConnection(Connection connection) {
        // On every tick, the receiver becomes a redstone block while the connection reports
        // enabled, and red wool otherwise.
        if (connection.isEnabled()) {
            connection.getReceiver().getBlock().setType(Material.REDSTONE_BLOCK);
        } else {
            connection.getReceiver().getBlock().setType(Material.RED_WOOL);
        }
        // If the sender block has been changed to anything else, it is turned back into a lamp on
        // the next tick.
        if (connection.getSender().getBlock().getType() != Material.REDSTONE_LAMP) {
            connection.getSender().getBlock().setType(Material.REDSTONE_LAMP);
        }
    }
}
