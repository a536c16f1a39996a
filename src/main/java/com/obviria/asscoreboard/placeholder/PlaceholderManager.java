package com.obviria.asscoreboard.placeholder;

import com.obviria.asscoreboard.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;

/**
 * Handles built-in and PlaceholderAPI placeholders.
 */
public class PlaceholderManager {

    private final ConfigManager configManager;
    private boolean placeholderApiAvailable;
    private VaultHook vaultHook;

    public PlaceholderManager(ConfigManager configManager) {
        this.configManager = configManager;
        // Without Vault, vaultHook stays null and every Vault placeholder uses its default value.
        this.placeholderApiAvailable = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            this.vaultHook = new VaultHook();
        }
    }

    public boolean isPlaceholderApiAvailable() {
        return placeholderApiAvailable;
    }

    /**
     * Re-detects both plugins. A new VaultHook looks up the current Vault providers again, and
     * losing Vault clears the hook.
     */
    public void refreshHook() {
        this.placeholderApiAvailable = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) {
            this.vaultHook = new VaultHook();
        } else {
            this.vaultHook = null;
        }
    }

    /**
     * Replaces placeholders in a string.
     *
     * @param player The player to resolve placeholders for.
     * @param text The text containing placeholders.
     * @return The text with placeholders replaced.
     */
    public String replace(Player player, String text) {
        // Null text stays null; without a player the text is returned unchanged.
        if (text == null) {
            return null;
        }

        if (player == null) {
            return text;
        }

        String result = text;

        // 1. Internal custom placeholders
        result = result.replace("%player_name%", player.getName());
        result = result.replace("%player_ping%", String.valueOf(player.getPing()));
        result = result.replace("%server_online%", String.valueOf(Bukkit.getOnlinePlayers().size()));
        result = result.replace("%server_max_players%", String.valueOf(Bukkit.getMaxPlayers()));

        // Replace %server_version% with the part of the Bukkit version before the first "-"
        String serverVersion = Bukkit.getBukkitVersion().split("-")[0];
        result = result.replace("%server_version%", serverVersion);

        // Replace %server_tps_1%, %server_tps_5%, %server_tps_15% with real TPS (capped at 20) formatted with two decimals
        double[] tps = Bukkit.getTPS();
        if (tps.length > 0) {
            result = result.replace("%server_tps_1%", String.format("%.2f", Math.min(tps[0], 20.0)));
        }
        if (tps.length > 1) {
            result = result.replace("%server_tps_5%", String.format("%.2f", Math.min(tps[1], 20.0)));
        }
        if (tps.length > 2) {
            result = result.replace("%server_tps_15%", String.format("%.2f", Math.min(tps[2], 20.0)));
        }

        // 2. PlaceholderAPI integration, unless config.yml turns it off
        if (placeholderApiAvailable && configManager.isPlaceholderApiSupport()) {
            result = PlaceholderAPI.setPlaceholders(player, result);
        }

        // 3. Fallback Vault / Native placeholders
        // Handle %vault_rank%
        if (result.contains("%vault_rank%")) {
            String rank = "";
            if (vaultHook != null) {
                rank = vaultHook.getRank(player);
            }
            result = result.replace("%vault_rank%", rank);
        }

        // Handle %vault_eco_balance_formatted%
        if (result.contains("%vault_eco_balance_formatted%")) {
            // Without Vault the balance reads "0.00", and "0.0" in the unformatted form below.
            String balanceStr = "0.00";
            if (vaultHook != null) {
                balanceStr = vaultHook.formatBalance(vaultHook.getBalance(player));
            }
            result = result.replace("%vault_eco_balance_formatted%", balanceStr);
        }

        // Handle %vault_eco_balance%
        if (result.contains("%vault_eco_balance%")) {
            String balanceStr = "0.0";
            if (vaultHook != null) {
                balanceStr = String.valueOf(vaultHook.getBalance(player));
            }
            result = result.replace("%vault_eco_balance%", balanceStr);
        }

        // Fallback for %pvpstats_kills%
        if (result.contains("%pvpstats_kills%")) {
            String killsStr = "0";
            try {
                // Vanilla player-kill statistic; any exception leaves "0".
                killsStr = String.valueOf(player.getStatistic(Statistic.PLAYER_KILLS));
            } catch (Exception ignored) {
            }
            result = result.replace("%pvpstats_kills%", killsStr);
        }

        return result;
    }

    /**
     * Replaces placeholders in a list of strings.
     *
     * @param player The player to resolve placeholders for.
     * @param lines The list of lines containing placeholders.
     * @return A list of lines with placeholders replaced.
     */
    public List<String> replace(Player player, List<String> lines) {
        // A null list gives an empty list. The result is always a new list, and null entries stay
        // null.
        if (lines == null) {
            return new ArrayList<>();
        }

        List<String> parsed = new ArrayList<>();
        for (String line : lines) {
            parsed.add(replace(player, line));
        }
        return parsed;
    }
}
