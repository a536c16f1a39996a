// Stand-in for the Paper API's Bukkit class, for building and running without a Paper server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Static access to the running server: every call is handed on to it.
 */
public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    /**
     * Sets the running server; the stand-in server does so when it starts.
     */
    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static ScoreboardManager getScoreboardManager() {
        return server.getScoreboardManager();
    }

    public static int getMaxPlayers() {
        return server.getMaxPlayers();
    }

    public static String getBukkitVersion() {
        return server.getBukkitVersion();
    }

    public static double[] getTPS() {
        return server.getTPS();
    }
}
