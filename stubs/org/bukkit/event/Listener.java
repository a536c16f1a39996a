// Stand-in for the Paper API's Listener, for building and running without a Paper server.
package org.bukkit.event;

/**
 * A class whose EventHandler methods receive events.
 */
public interface Listener {
}
