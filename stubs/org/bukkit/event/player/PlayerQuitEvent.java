// Stand-in for the Paper API's PlayerQuitEvent, for building and running without a Paper server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player is leaving the server; they are still online while it fires.
 */
public class PlayerQuitEvent extends PlayerEvent {

    public PlayerQuitEvent(Player player) {
        super(player);
    }
}
