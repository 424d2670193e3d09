// Stand-in for the server API: the one player, whose messages are printed on the console.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    public Inventory open = inventory;
    public boolean op, sneaking;

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
    }

    public boolean isOp() {
        return op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Any permission equals op here; Bukkit checks granted permissions and defaults.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message.replaceAll("\u00a7.", ""));
    }
}
