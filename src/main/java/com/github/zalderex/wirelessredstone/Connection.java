/*
 * Holds one sender location and one receiver location, neither reassigned after construction, and
 * reports the link as on by reading the sender block's power each time isEnabled is called, with
 * nothing cached.
 */
package com.github.zalderex.wirelessredstone;

import org.bukkit.Location;

/**
 * A link from a sender block to a receiver block.
 */
public class Connection {
    private final Location sender;
    private final Location receiver;

    public Connection(Location sender, Location receiver) {
        this.sender = sender;
        this.receiver = receiver;
    }

    public Location getSender() {
        return sender;
    }

    public Location getReceiver() {
        return receiver;
    }

    public boolean isEnabled() {
        // True while the sender block receives redstone power, the signal that lights a lamp.
        return sender.getBlock().isBlockIndirectlyPowered();
    }
}
