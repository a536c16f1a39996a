// Stand-in for the Paper API's DisplaySlot, for building and running without a Paper server.
package org.bukkit.scoreboard;

/**
 * Where on screen an objective is shown.
 */
public enum DisplaySlot {
    SIDEBAR
}
