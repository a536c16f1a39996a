package com.obviria.asscoreboard.manager;

import com.obviria.asscoreboard.AsScoreBoard;
import com.obviria.asscoreboard.scoreboard.PlayerBoard;
import com.obviria.asscoreboard.scoreboard.ScoreboardData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Manages and tracks all active player scoreboards.
 */
public class ScoreboardManager {

    private final AsScoreBoard plugin;
    /**
     * One board per player UUID; createBoard replaces any earlier entry for the same player.
     */
    private final Map<UUID, PlayerBoard> activeBoards;

    public ScoreboardManager(AsScoreBoard plugin) {
        this.plugin = plugin;
        this.activeBoards = new HashMap<>();
    }

    /**
     * Creates and attaches a new scoreboard (PlayerBoard) to a player.
     *
     * @param player The player to create the scoreboard for.
     * @return The generated PlayerBoard instance.
     */
    public PlayerBoard createBoard(Player player) {
        if (player == null) {
            return null;
        }

        // Create Bukkit Scoreboard
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
        // Dummy criteria means scores change only when set by code. The title starts empty.
        Objective objective = scoreboard.registerNewObjective("sidebar", Criteria.DUMMY, Component.text(""));
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);

        // Assign to player
        player.setScoreboard(scoreboard);

        // Create PlayerBoard wrapper
        PlayerBoard playerBoard = new PlayerBoard(plugin, player, scoreboard, objective);
        // Must be stored before updateBoard, which silently skips players not in activeBoards.
        activeBoards.put(player.getUniqueId(), playerBoard);

        // Update it immediately
        updateBoard(player);

        return playerBoard;
    }

    /**
     * Removes and cleans up the scoreboard for a player.
     *
     * @param player The player whose scoreboard to remove.
     */
    public void removeBoard(Player player) {
        if (player == null) {
            return;
        }

        PlayerBoard board = activeBoards.remove(player.getUniqueId());
        if (board != null) {
            board.destroy();
        }
    }

    /**
     * Updates the scoreboard of a specific player.
     *
     * @param player The player to update.
     */
    public void updateBoard(Player player) {
        if (player == null) {
            return;
        }

        PlayerBoard board = activeBoards.get(player.getUniqueId());
        if (board == null) {
            return;
        }

        // The player's current world picks the layout. With no entry and no fallback, data is null
        // and the board keeps its old contents.
        String worldName = player.getWorld().getName();
        ScoreboardData data = plugin.getConfigManager().getScoreboardData(worldName);

        if (data != null) {
            board.update(data);
        }
    }

    /**
     * Updates scoreboards of all players by their respective world configuration.
     */
    public void updateAllBoards() {
        // Online players without a board are skipped by updateBoard.
        for (Player player : Bukkit.getOnlinePlayers()) {
            updateBoard(player);
        }
    }

    /**
     * Cleans up all active scoreboards and removes them from players.
     */
    public void clearAll() {
        // Iterates a copy because removeBoard removes entries from activeBoards, which would break
        // iteration over the live map.
        for (UUID uuid : new HashMap<>(activeBoards).keySet()) {
            Player player = Bukkit.getPlayer(uuid);
            // Boards of players no longer online are not destroyed, only dropped by the clear
            // below.
            if (player != null) {
                removeBoard(player);
            }
        }
        activeBoards.clear();
    }
}
