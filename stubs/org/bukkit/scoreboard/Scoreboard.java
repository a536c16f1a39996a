// Stand-in for the Paper API's Scoreboard, for building and running without a Paper server.
package org.bukkit.scoreboard;

import net.kyori.adventure.text.Component;

/**
 * Objectives with their scores, and teams of entries.
 */
public interface Scoreboard {

    /**
     * @throws IllegalArgumentException when the name is taken
     */
    Objective registerNewObjective(String name, Criteria criteria, Component displayName);

    /**
     * The team of that name, or null.
     */
    Team getTeam(String name);

    /**
     * @throws IllegalArgumentException when the name is taken
     */
    Team registerNewTeam(String name);

    /**
     * Removes the entry's scores from every objective.
     */
    void resetScores(String entry);
}
