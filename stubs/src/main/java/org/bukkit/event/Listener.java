// Stand-in for the server API: a class with event handlers.
package org.bukkit.event;

public interface Listener {
}
