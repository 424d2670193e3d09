// Stand-in for the server API: chat colours as section-sign colour codes.
package org.bukkit;

public enum ChatColor {
    /**
     * Bukkit defines many more colours.
     */
    DARK_RED('4'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
