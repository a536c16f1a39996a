// Stand-in for the Paper API's Criteria, for building and running without a Paper server.
package org.bukkit.scoreboard;

/**
 * What changes an objective's scores.
 */
public interface Criteria {

    /**
     * Scores change only when a plug-in sets them.
     */
    Criteria DUMMY = () -> "dummy";

    String getName();
}
