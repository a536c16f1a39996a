// Stand-in for the Paper API's Player, for building and running without a Paper server.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

/**
 * An online player.
 */
public interface Player extends OfflinePlayer, CommandSender {

    int getPing();

    World getWorld();

    /**
     * Sets the scoreboard whose sidebar this player sees.
     */
    void setScoreboard(Scoreboard scoreboard);
}
