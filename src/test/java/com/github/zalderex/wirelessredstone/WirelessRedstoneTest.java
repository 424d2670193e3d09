/*
 * Drives the plug-in through the stub server: tests type commands, click menu slots, click blocks
 * with the wand and advance ticks, then check block types, cancelled events and chat. takeWand
 * makes the player an op, opens the menu and clicks slot 1; link sets a sender by left click and a
 * receiver by right click, ten ticks apart; receiverWith powers the sender and reads the receiver
 * after one tick. Test blocks sit at y 64, z 0, chosen by x.
 */
package com.github.zalderex.wirelessredstone;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test loads the plug-in from plugin.yml into the stand-in server, which routes commands, events
 * and ticks as the running program does.
 */
class WirelessRedstoneTest {
    /**
     * A new empty folder per test, so saved links never carry over between tests.
     */
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        server = new Server(folder);
        server.load(getClass().getClassLoader());
    }

    Block block(int x) {
        return server.world.getBlockAt(x, 64, 0);
    }

    String lastMessage() {
        return server.player.messages.get(server.player.messages.size() - 1);
    }

    void takeWand() {
        server.player.op = true;
        server.command("/wr");
        server.click(1);
    }

    void link(int sender, int receiver) {
        server.interact(Action.LEFT_CLICK_BLOCK, block(sender));
        server.tick(10);
        // Ten ticks after each click clears the wand cooldown; nine would not, as
        // wandIsIgnoredDuringItsCooldown shows.
        server.interact(Action.RIGHT_CLICK_BLOCK, block(receiver));
        server.tick(10);
    }

    Material receiverWith(int sender, int receiver) {
        block(sender).powered = true;
        // One tick lets scheduled plug-in tasks run before the receiver is read.
        server.tick(1);
        return block(receiver).getType();
    }

    // Load and unload

    @Test
    void linksSavedOnStopComeBackInANewServer() throws ReflectiveOperationException {
        takeWand();
        link(0, 5);
        // A fresh server and plug-in share only this folder, so the link must survive through the
        // saved config.
        server.stop();
        start();
        assertEquals(Material.REDSTONE_BLOCK, receiverWith(0, 5));
    }

    // The menu

    @Test
    void menuCommandsOpenTheMenu() {
        server.player.op = true;
        server.command("/wirelessredstone");
        assertSame(GUICommand.GUI, server.player.open);
        // Putting the player's own inventory back lets the next check prove /wr reopens the menu.
        server.player.open = server.player.getInventory();
        server.command("/wr");
        assertSame(GUICommand.GUI, server.player.open);
        Material pane = Material.RED_STAINED_GLASS_PANE;
        // Panes at 0, 7 and 8, the wand at 1, and at 3, 4 and 5 the items the save, reset and load
        // tests click.
        assertEquals(Arrays.asList(pane, Material.BLAZE_ROD, null, Material.GREEN_TERRACOTTA, Material.BARRIER,
                Material.LIGHT_BLUE_TERRACOTTA, null, pane, pane), Arrays.stream(GUICommand.GUI.getContents())
                .map(item -> item == null ? null : item.getType()).toList());
    }

    @Test
    void menuCommandWithoutPermissionSendsUsage() {
        server.command("/wr");
        assertSame(server.player.getInventory(), server.player.open);
        // This is what Server.command prints when the executor returns false and the usage in
        // plugin.yml is /<command>.
        assertEquals("/wr", lastMessage());
    }

    @Test
    void everyClickAndDragInTheMenuIsCancelled() {
        server.player.op = true;
        server.command("/wr");
        assertTrue(server.click(0).isCancelled());
        // Slot 30 is outside the nine-slot menu, yet still cancelled while the menu is open.
        assertTrue(server.click(30).isCancelled());
        assertTrue(server.drag().isCancelled());
    }

    @Test
    void clicksInAnotherInventoryAreNotCancelled() {
        // With only the player's inventory open, slot 1 gives no wand.
        assertFalse(server.click(1).isCancelled());
        assertFalse(server.drag().isCancelled());
        assertEquals(Material.AIR, server.player.getInventory().getItemInMainHand().getType());
    }

    @Test
    void slotOneGivesTheWand() {
        takeWand();
        ItemStack held = server.player.getInventory().getItemInMainHand();
        assertEquals(Material.BLAZE_ROD, held.getType());
        assertTrue(held.getItemMeta().getDisplayName().contains("Redstone Wand"));
        assertEquals(4, held.getItemMeta().getLore().size());
    }

    // The wand

    @Test
    void wandCreatesALink() {
        takeWand();
        server.interact(Action.RIGHT_CLICK_BLOCK, block(5));
        assertEquals(Material.AIR, block(5).getType());
        server.interact(Action.LEFT_CLICK_BLOCK, block(0));
        assertEquals(Material.REDSTONE_LAMP, block(0).getType());
        assertTrue(lastMessage().endsWith("Sender set!"));
        server.tick(10);
        assertTrue(server.interact(Action.RIGHT_CLICK_BLOCK, block(5)).isCancelled());
        // The receiver turns to red wool until its sender is powered.
        assertEquals(Material.RED_WOOL, block(5).getType());
        assertTrue(lastMessage().endsWith("Receiver set!"));
        assertEquals(Material.REDSTONE_BLOCK, receiverWith(0, 5));
    }

    @Test
    void wandIsIgnoredDuringItsCooldown() {
        takeWand();
        server.interact(Action.LEFT_CLICK_BLOCK, block(0));
        // Nine of the ten cooldown ticks: a click is cancelled but changes nothing.
        server.tick(9);
        assertTrue(server.interact(Action.LEFT_CLICK_BLOCK, block(1)).isCancelled());
        assertEquals(Material.AIR, block(1).getType());
        server.tick(1);
        server.interact(Action.LEFT_CLICK_BLOCK, block(1));
        assertEquals(Material.REDSTONE_LAMP, block(1).getType());
    }

    @Test
    void wandDoesNothingForANonOpOrAnotherItem() {
        takeWand();
        server.player.op = false;
        assertFalse(server.interact(Action.LEFT_CLICK_BLOCK, block(0)).isCancelled());
        server.player.op = true;
        // The menu's own blaze rod in the hand is rejected, so the wand must differ from it in
        // more than material.
        server.player.getInventory().setItem(0, GUICommand.GUI.getContents()[1]);
        assertFalse(server.interact(Action.LEFT_CLICK_BLOCK, block(0)).isCancelled());
        assertEquals(Material.AIR, block(0).getType());
    }

    @Test
    void receiverFollowsTheSenderAndTheSenderStaysALamp() {
        takeWand();
        link(0, 5);
        assertEquals(Material.REDSTONE_BLOCK, receiverWith(0, 5));
        block(0).powered = false;
        // The sender is unpowered and overwritten, yet one tick later it is a lamp again.
        block(0).setType(Material.BARRIER);
        server.tick(1);
        assertEquals(Material.RED_WOOL, block(5).getType());
        assertEquals(Material.REDSTONE_LAMP, block(0).getType());
    }

    @Test
    void sneakingRemovesOnlyTheLinkWithThatSenderAndReceiver() {
        takeWand();
        link(0, 5);
        link(0, 6);
        server.player.sneaking = true;
        // Sneaking removes only link 0 to 5, still replying Receiver set!; 6 shares the sender and
        // keeps following it.
        link(0, 5);
        assertTrue(lastMessage().endsWith("Receiver set!"));
        assertEquals(Material.RED_WOOL, receiverWith(0, 5));
        assertEquals(Material.REDSTONE_BLOCK, block(6).getType());
    }

    // Save, reset and load

    @SuppressWarnings("unchecked")
    @Test
    void slotThreeSavesTheLinks() {
        takeWand();
        link(0, 5);
        server.click(3);
        assertTrue(lastMessage().endsWith("Connections saved!"));
        List<List<String>> saved = (List<List<String>>) new FileConfiguration(
                new File(folder, "plugins/WirelessRedstone/config.yml")).get("Connections");
        // Each link is one list of twelve strings: a divider, a heading, then world and block X,
        // Y, Z, for sender then receiver.
        assertEquals(List.of(List.of("---------------------", "SENDER: ", "World: world", "X: 0", "Y: 64", "Z: 0",
                "---------------------", "RECEIVER: ", "World: world", "X: 5", "Y: 64", "Z: 0")), saved);
    }

    @Test
    void slotFourResetsTheLinks() {
        takeWand();
        link(0, 5);
        server.click(4);
        assertTrue(lastMessage().endsWith("Connections reset!"));
        assertEquals(Material.RED_WOOL, receiverWith(0, 5));
        assertEquals(Material.REDSTONE_LAMP, block(0).getType());
    }

    @SuppressWarnings("unchecked")
    @Test
    void slotFiveLoadsTheSavedLinksAfterAReset() {
        takeWand();
        link(0, 5);
        server.click(3);
        // The stub config returns the stored list itself, so editing it changes what slot 5 later
        // loads without writing the file.
        List<List<String>> saved = (List<List<String>>) server.plugin.getConfig().get("Connections");
        List<String> unloadedWorld = new ArrayList<>(saved.get(0));
        // Index 2 is the sender's world line; the server has no such world, so the load must get
        // past this first entry and still restore the valid one.
        unloadedWorld.set(2, "World: nether");
        saved.add(0, unloadedWorld);
        server.click(4);
        block(0).setType(Material.AIR);
        block(5).setType(Material.AIR);
        server.click(5);
        // The time must show exactly three decimals, for example 0.123.
        assertTrue(lastMessage().matches(".*Connections loaded in \\d+\\.\\d{3} milliseconds\\."));
        assertEquals(Material.REDSTONE_LAMP, block(0).getType());
        assertEquals(Material.RED_WOOL, block(5).getType());
        assertEquals(Material.REDSTONE_BLOCK, receiverWith(0, 5));
    }
}
