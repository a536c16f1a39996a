/*
 * Wires the plugin together: onEnable builds the config, placeholder and scoreboard managers,
 * loads the configuration, starts a repeating refresh timer, registers the world listener and
 * gives each online player a board. The reload subcommand repeats most of those steps in the same
 * order, and onDisable cancels the timer and removes the boards. The three managers and the timer
 * are shared state held in fields, and other classes reach the managers through the getters. Board
 * creation must follow configManager.reload(), because createBoard draws the board at once from
 * the parsed world data.
 */
package com.obviria.asscoreboard;

import com.obviria.asscoreboard.config.ConfigManager;
import com.obviria.asscoreboard.listener.WorldListener;
import com.obviria.asscoreboard.manager.ScoreboardManager;
import com.obviria.asscoreboard.placeholder.PlaceholderManager;
import com.obviria.asscoreboard.util.ColorUtil;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.NotNull;

/**
 * Main plugin class for AsScoreBoard.
 */
public final class AsScoreBoard extends JavaPlugin {

    private ConfigManager configManager;
    private ScoreboardManager scoreboardManager;
    private PlaceholderManager placeholderManager;
    /**
     * Null whenever no refresh timer is scheduled, so both cancel paths check it first.
     */
    private BukkitTask updateTask;

    @Override
    public void onEnable() {
        // Initialize managers
        this.configManager = new ConfigManager(this);
        // The placeholder manager detects PlaceholderAPI and Vault by plugin name at this moment;
        // /asscoreboard reload detects them again.
        this.placeholderManager = new PlaceholderManager(configManager);
        this.scoreboardManager = new ScoreboardManager(this);

        // Load configurations
        configManager.reload();

        // Start update task
        startUpdateTask();

        // Register listeners
        getServer().getPluginManager().registerEvents(new WorldListener(this), this);

        // Initialize scoreboards for online players
        for (Player player : Bukkit.getOnlinePlayers()) {
            scoreboardManager.createBoard(player);
        }

        // Log enabling message
        getLogger().info("AsScoreBoard has been enabled successfully.");
    }

    @Override
    public void onDisable() {
        // Cancel update task
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }

        // Clear active scoreboards
        if (scoreboardManager != null) {
            scoreboardManager.clearAll();
        }

        // Log disabling message
        getLogger().info("AsScoreBoard has been disabled successfully.");
    }

    /**
     * Starts or restarts the scoreboard update task based on configured interval.
     */
    public void startUpdateTask() {
        if (updateTask != null) {
            updateTask.cancel();
            updateTask = null;
        }

        // The interval is in server ticks and serves as both the first delay and the period, so
        // the default 20 gives about one refresh per second at 20 TPS. Zero or a negative value
        // schedules no timer, so boards then change only when they are created.
        int interval = configManager.getUpdateInterval();
        if (interval > 0) {
            updateTask = getServer().getScheduler().runTaskTimer(this, () -> {
                scoreboardManager.updateAllBoards();
            }, interval, interval);
        }
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("asscoreboard.reload")) {
                sender.sendMessage(ColorUtil.parseToComponent("&cYou do not have permission to execute this command."));
                return true;
            }

            // Reload all configurations and managers
            configManager.reload();
            placeholderManager.refreshHook();
            startUpdateTask();
            // Old boards are destroyed before new ones are built, so each online player ends with
            // one fresh board drawn from the reloaded scoreboard data.
            scoreboardManager.clearAll();

            // Reload scoreboards for all currently connected players
            for (Player player : Bukkit.getOnlinePlayers()) {
                scoreboardManager.createBoard(player);
            }

            sender.sendMessage(ColorUtil.parseToComponent("&a[AsScoreBoard] Configuration files successfully reloaded!"));
            return true;
        }

        // Any other argument, or none at all, lands here; returning true keeps Bukkit from adding
        // its own usage message.
        sender.sendMessage(ColorUtil.parseToComponent("&cUsage: /" + label + " reload"));
        return true;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        if (args.length == 1) {
            // Offers reload for the first argument without filtering by what was typed or checking
            // the permission.
            return List.of("reload");
        }
        return Collections.emptyList();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public PlaceholderManager getPlaceholderManager() {
        return placeholderManager;
    }
}
