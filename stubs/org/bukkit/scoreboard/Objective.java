// Stand-in for the Paper API's Objective, for building and running without a Paper server.
package org.bukkit.scoreboard;

import net.kyori.adventure.text.Component;

/**
 * An objective of a scoreboard: a title and a score for each entry.
 */
public interface Objective {

    void setDisplaySlot(DisplaySlot slot);

    void displayName(Component displayName);

    Score getScore(String entry);

    void unregister();
}
