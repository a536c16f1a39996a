// Stand-in for the Paper API's Plugin, for building and running without a Paper server.
package org.bukkit.plugin;

/**
 * A plug-in that the server loads, enables and disables.
 */
public interface Plugin {

    String getName();

    void onEnable();

    void onDisable();
}
