// Stand-in for the server API: the block and item types the plug-in uses.
package org.bukkit;

public enum Material {
    AIR, BARRIER, BLAZE_ROD, GREEN_TERRACOTTA, LIGHT_BLUE_TERRACOTTA, RED_STAINED_GLASS_PANE, RED_WOOL,
    REDSTONE_BLOCK, REDSTONE_LAMP
}
