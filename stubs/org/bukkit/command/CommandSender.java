// Stand-in for the Paper API's CommandSender, for building and running without a Paper server.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

import org.bukkit.Server;

/**
 * Whoever runs a command: a player or the console. Messages reach it as an Adventure audience.
 */
public interface CommandSender extends Audience {

    String getName();

    Server getServer();

    boolean hasPermission(String permission);
}
