// Stand-in for the Paper API's World, for building and running without a Paper server.
package org.bukkit;

/**
 * A world of the server, known here by its name alone.
 */
public interface World {

    String getName();
}
