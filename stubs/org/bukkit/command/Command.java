// Stand-in for the Paper API's Command, for building and running without a Paper server.
package org.bukkit.command;

/**
 * A command that a plug-in declares in its plugin.yml.
 */
public abstract class Command {
}
