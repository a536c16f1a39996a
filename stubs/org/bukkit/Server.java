// Stand-in for the Paper API's Server, for building and running without a Paper server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The running server.
 */
public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    ServicesManager getServicesManager();

    ScoreboardManager getScoreboardManager();

    Collection<? extends Player> getOnlinePlayers();

    /**
     * The online player with that id, or null.
     */
    Player getPlayer(UUID id);

    int getMaxPlayers();

    String getBukkitVersion();

    /**
     * Ticks per second over the last 1, 5 and 15 minutes.
     */
    double[] getTPS();
}
