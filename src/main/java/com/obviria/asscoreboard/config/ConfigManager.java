package com.obviria.asscoreboard.config;

import com.obviria.asscoreboard.AsScoreBoard;
import com.obviria.asscoreboard.scoreboard.ScoreboardData;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Manages both config.yml and scoreboards.yml files.
 */
public class ConfigManager {

    private final AsScoreBoard plugin;
    private FileConfiguration config;
    private FileConfiguration scoreboardsConfig;
    private File scoreboardsFile;

    // Cached settings
    private boolean debug;
    /**
     * All cached settings and the scoreboards map are filled by reload(). Before the first call
     * fallbackWorld is null.
     */
    private int updateInterval;
    private boolean placeholderApiSupport;
    private String fallbackWorld;

    // Scoreboards map: world name (lowercase) -> ScoreboardData
    private final Map<String, ScoreboardData> scoreboards;

    public ConfigManager(AsScoreBoard plugin) {
        this.plugin = plugin;
        this.scoreboards = new HashMap<>();
    }

    /**
     * Reloads and parses all configuration files.
     */
    public void reload() {
        // 1. Reload config.yml
        plugin.saveDefaultConfig();
        // saveDefaultConfig writes the bundled config.yml only when it is missing. reloadConfig
        // then re-reads it from disk so edits are picked up.
        plugin.reloadConfig();
        this.config = plugin.getConfig();

        this.debug = config.getBoolean("debug", false);
        // Ticks between sidebar updates; 20 when the key is missing.
        this.updateInterval = config.getInt("update-interval", 20);
        this.placeholderApiSupport = config.getBoolean("placeholderapi-support", true);
        this.fallbackWorld = config.getString("fallback-world", "world");

        // 2. Reload scoreboards.yml
        if (scoreboardsFile == null) {
            // Created once and reused on later reloads.
            scoreboardsFile = new File(plugin.getDataFolder(), "scoreboards.yml");
        }
        if (!scoreboardsFile.exists()) {
            // Copies the bundled file only when absent, never overwriting edits.
            plugin.saveResource("scoreboards.yml", false);
        }
        this.scoreboardsConfig = YamlConfiguration.loadConfiguration(scoreboardsFile);

        // Use the bundled scoreboards.yml as defaults
        InputStream defaultStream = plugin.getResource("scoreboards.yml");
        if (defaultStream != null) {
            YamlConfiguration defaultYaml = YamlConfiguration.loadConfiguration(new InputStreamReader(defaultStream));
            // Values missing from the file on disk are then read from the bundled copy.
            scoreboardsConfig.setDefaults(defaultYaml);
        }

        // 3. Parse scoreboards into cache
        scoreboards.clear();
        // Each top-level key names a world. Keys that are not sections are skipped.
        for (String key : scoreboardsConfig.getKeys(false)) {
            ConfigurationSection section = scoreboardsConfig.getConfigurationSection(key);
            if (section != null) {
                // Parse Header
                ConfigurationSection headerSection = section.getConfigurationSection("header");
                // Header text comes from header.server-name and is empty when either is absent.
                String header = headerSection != null ? headerSection.getString("server-name", "") : "";

                // Parse Lines
                List<String> lines = section.getStringList("lines");

                // Parse Footer
                ConfigurationSection footerSection = section.getConfigurationSection("footer");
                // Footer text comes from footer.server-ip and is empty when either is absent.
                String footer = footerSection != null ? footerSection.getString("server-ip", "") : "";

                ScoreboardData data = new ScoreboardData(header, lines, footer);
                // Stored lowercased so lookups ignore case. If two keys differ only in case,
                // whichever is read last wins.
                scoreboards.put(key.toLowerCase(), data);
            }
        }

        if (debug) {
            plugin.getLogger().info("Loaded " + scoreboards.size() + " scoreboards from scoreboards.yml");
        }
    }

    public boolean isDebug() {
        return debug;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public boolean isPlaceholderApiSupport() {
        return placeholderApiSupport;
    }

    public String getFallbackWorld() {
        return fallbackWorld;
    }

    /**
     * Gets the scoreboard data to use for a specific world.
     * Falls back to the configured default world (usually "world") if the world is not explicitly configured.
     *
     * @param worldName The name of the world.
     * @return The scoreboard data object, or null if neither specific nor fallback is configured.
     */
    public ScoreboardData getScoreboardData(String worldName) {
        if (worldName == null) {
            return getFallbackScoreboardData();
        }

        // Retrieve specific world data
        ScoreboardData data = scoreboards.get(worldName.toLowerCase());
        if (data != null) {
            return data;
        }

        // Fallback to default configured world
        return getFallbackScoreboardData();
    }

    private ScoreboardData getFallbackScoreboardData() {
        // Returns null when the fallback world has no entry either. Needs reload() to have set
        // fallbackWorld.
        return scoreboards.get(fallbackWorld.toLowerCase());
    }
}
