// Stand-in for the Paper API's PlayerChangedWorldEvent, for building and running without a Paper server.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * A player has moved to another world.
 */
public class PlayerChangedWorldEvent extends PlayerEvent {

    public PlayerChangedWorldEvent(Player player) {
        super(player);
    }
}
