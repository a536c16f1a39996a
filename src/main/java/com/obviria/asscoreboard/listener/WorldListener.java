package com.obviria.asscoreboard.listener;

import com.obviria.asscoreboard.AsScoreBoard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps each player's board in step with the player: created on join, removed on quit, and
 * switched to the new world's layout on a world change.
 */
public class WorldListener implements Listener {

    private final AsScoreBoard plugin;

    public WorldListener(AsScoreBoard plugin) {
        this.plugin = plugin;
    }

    /**
     * Gives the joining player a board with their world's layout.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        plugin.getScoreboardManager().createBoard(event.getPlayer());
    }

    /**
     * Removes the quitting player's board.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.getScoreboardManager().removeBoard(event.getPlayer());
    }

    /**
     * Shows the new world's layout at once, without waiting for the update task.
     */
    @EventHandler
    public void onPlayerChangedWorld(PlayerChangedWorldEvent event) {
        plugin.getScoreboardManager().updateBoard(event.getPlayer());
    }
}
