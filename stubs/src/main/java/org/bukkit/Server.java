// Stand-in for the game server: loads one plug-in and runs it in one world with one player, tick by tick.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface implemented by the game; this class holds one world, one player,
 * the scheduler and the single loaded plug-in.
 */
public class Server {
    public final World world = new World("world");
    public final Player player = new Player();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final File folder;
    public JavaPlugin plugin;

    public Server(File folder) {
        this.folder = folder;
        // Overwrites any earlier server, whereas Bukkit.setServer refuses a second one; the tests
        // rely on this to start a fresh server.
        Bukkit.server = this;
    }

    /** Reads plugin.yml through the loader, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + description.get("name"));
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> plugin.commands.put(name, new Command(command.get("usage"))));
        // Only onEnable runs; Bukkit calls onLoad first.
        plugin.onEnable();
    }

    public void stop() {
        // Only onDisable runs; Bukkit also cancels the plug-in's tasks and unregisters its
        // listeners.
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public List<Player> getOnlinePlayers() {
        return List.of(player);
    }

    /** The player types a command line such as "/wr". */
    public void command(String line) {
        String[] words = line.substring(1).split(" ");
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            player.sendMessage("Unknown command.");
        } else if (!command.executor.onCommand(player, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            player.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    public PlayerInteractEvent interact(Action action, Block block) {
        return pluginManager.callEvent(new PlayerInteractEvent(player, action, block));
    }

    public InventoryClickEvent click(int rawSlot) {
        return pluginManager.callEvent(new InventoryClickEvent(player, player.open, rawSlot));
    }

    public InventoryDragEvent drag() {
        return pluginManager.callEvent(new InventoryDragEvent(player.open));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /**
     * Not part of Bukkit: runs the plug-in jar named by args[0] against console lines until stop.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.stop();
    }

    private void console(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "op", "deop" -> player.op = words[0].equals("op");
            case "sneak" -> player.sneaking = words[1].equals("on");
            case "left" -> print(interact(Action.LEFT_CLICK_BLOCK, block(words)));
            case "right" -> print(interact(Action.RIGHT_CLICK_BLOCK, block(words)));
            case "click" -> print(click(Integer.parseInt(words[1])));
            case "drag" -> print(drag());
            case "power" -> block(words).powered = words[4].equals("on");
            case "wait" -> tick(Integer.parseInt(words[1]));
            case "block" -> System.out.println(block(words).getType());
            case "inventory" -> {
                ItemStack[] contents = player.open.getContents();
                System.out.println(player.open.title + ":");
                for (int i = 0; i < contents.length; i++) {
                    if (contents[i] != null) {
                        System.out.println("  " + i + " " + describe(contents[i]));
                    }
                }
                System.out.println("hand: " + describe(player.getInventory().getItemInMainHand()));
            }
            default -> {
                if (line.startsWith("/")) {
                    command(line);
                } else {
                    System.out.println("Unknown line: " + line);
                }
            }
        }
    }

    private Block block(String[] words) {
        return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static void print(Event event) {
        System.out.println(event.isCancelled() ? "cancelled" : "not cancelled");
    }

    private static String describe(ItemStack item) {
        String text = item.getType().toString();
        if (item.hasItemMeta()) {
            text += " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore();
        }
        return text.replaceAll("\u00a7.", "");
    }
}
