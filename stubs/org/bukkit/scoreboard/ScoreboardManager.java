// Stand-in for the Paper API's ScoreboardManager, for building and running without a Paper server.
package org.bukkit.scoreboard;

/**
 * Makes scoreboards.
 */
public interface ScoreboardManager {

    Scoreboard getNewScoreboard();

    /**
     * The scoreboard that players see unless another is set on them.
     */
    Scoreboard getMainScoreboard();
}
