// Stand-in for the Paper API's Statistic, for building and running without a Paper server.
package org.bukkit;

/**
 * The statistics the server counts for each player.
 */
public enum Statistic {
    PLAYER_KILLS
}
