// Stand-in for the Paper API's PluginManager, for building and running without a Paper server.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

/**
 * Knows the enabled plug-ins and the event listeners they registered.
 */
public interface PluginManager {

    /**
     * Registers every method of the listener marked with EventHandler.
     */
    void registerEvents(Listener listener, Plugin plugin);

    /**
     * The enabled plug-in of that name, or null.
     */
    Plugin getPlugin(String name);
}
