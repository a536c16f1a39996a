// Stand-in for the Paper API's Team, for building and running without a Paper server.
package org.bukkit.scoreboard;

import java.util.Set;

import net.kyori.adventure.text.Component;

/**
 * A team of entries, shown with its prefix before each of them.
 */
public interface Team {

    /**
     * Adds the entry, taking it off any other team of the scoreboard.
     */
    void addEntry(String entry);

    boolean hasEntry(String entry);

    Set<String> getEntries();

    boolean removeEntry(String entry);

    void prefix(Component prefix);

    void unregister();
}
