// Stand-in for the Paper API's PlayerJoinEvent, for building and running without a Paper server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player has joined the server.
 */
public class PlayerJoinEvent extends PlayerEvent {

    public PlayerJoinEvent(Player player) {
        super(player);
    }
}
