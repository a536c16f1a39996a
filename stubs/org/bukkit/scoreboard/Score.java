// Stand-in for the Paper API's Score, for building and running without a Paper server.
package org.bukkit.scoreboard;

/**
 * The score of one entry on one objective.
 */
public interface Score {

    void setScore(int score);
}
