// Stand-in for PlaceholderAPI's entry point, for running without the PlaceholderAPI plug-in. It
// resolves %player_world%, the placeholder that AsScoreBoard's own code leaves to it.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/**
 * Resolves the placeholders of other plug-ins' expansions in a text.
 */
public final class PlaceholderAPI {

    private PlaceholderAPI() {
    }

    /**
     * Replaces %player_world% with the name of the player's world and leaves the rest as it is.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_world%", player.getWorld().getName());
    }
}
