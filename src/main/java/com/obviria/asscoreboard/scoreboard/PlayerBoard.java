package com.obviria.asscoreboard.scoreboard;

import com.obviria.asscoreboard.AsScoreBoard;
import com.obviria.asscoreboard.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Represents a scoreboard for a single player.
 * 
 * This class maintains the state of a player's custom scoreboard, including:
 * - The Bukkit Scoreboard and Objective instances
 * - Current header, body lines, and footer
 * - Methods for updating and rendering the scoreboard
 * 
 * Each line is managed by a Team with prefix for text and an invisible entry for uniqueness.
 */
public class PlayerBoard {
    private final AsScoreBoard plugin;
    private final Player player;
    private final Scoreboard scoreboard;
    private final Objective objective;
    
    // Current state of the scoreboard
    private String currentHeader;
    private List<String> currentBody;
    private String currentFooter;
    
    // Track previous total lines to clean up old teams
    private int previousTotalLines = 0;

    /**
     * Creates a new PlayerBoard for a player.
     * 
     * @param plugin the plugin instance
     * @param player the player who will see this scoreboard
     * @param scoreboard the Bukkit Scoreboard instance
     * @param objective the Bukkit Objective instance
     */
    public PlayerBoard(AsScoreBoard plugin, Player player, Scoreboard scoreboard, Objective objective) {
        this.plugin = plugin;
        this.player = player;
        this.scoreboard = scoreboard;
        this.objective = objective;
        this.currentBody = new ArrayList<>();
        this.currentFooter = "";
        this.previousTotalLines = 0;
    }

    /**
     * Gets the player this scoreboard belongs to.
     * 
     * @return the player
     */
    public Player getPlayer() {
        return player;
    }

    /**
     * Gets the Bukkit Scoreboard instance.
     * 
     * @return the scoreboard
     */
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    /**
     * Gets the Bukkit Objective instance.
     * 
     * @return the objective
     */
    public Objective getObjective() {
        return objective;
    }

    /**
     * Updates the header (title) of the scoreboard.
     * The new header is applied on the next render.
     * 
     * @param header the new header text
     */
    public void updateHeader(String header) {
        // Only stored here. The title changes on the next render, which updateBody, updateFooter
        // or update triggers.
        this.currentHeader = header;
    }

    /**
     * Updates the body lines of the scoreboard.
     * Supports & color codes and placeholders.
     * Blank lines are represented by empty strings in the list.
     * 
     * @param lines the new body lines
     */
    public void updateBody(List<String> lines) {
        // Copies the list, so later changes by the caller do not reach the board; null becomes an
        // empty body. Unlike the header, this renders at once.
        this.currentBody = lines != null ? new ArrayList<>(lines) : new ArrayList<>();
        renderLines();
    }

    /**
     * Updates the footer of the scoreboard (rendered as the last line).
     * Supports & color codes and placeholders.
     * 
     * @param footer the new footer text
     */
    public void updateFooter(String footer) {
        this.currentFooter = footer != null ? footer : "";
        renderLines();
    }

    /**
     * Processes the header, body and footer and applies them to the scoreboard.
     * Handles:
     * - Placeholder replacement
     * - Color code processing
     * - Blank line generation with unique entries
     * - Centering of the footer
     * - Cleanup of old teams
     * 
     * NOTE: This method must process everything (header, body, footer) atomically
     * to ensure correct alignment of center-aligned text.
     */
    private void renderLines() {
        // 1. Process Body lines (remove leading/trailing blanks)
        List<String> processedBody = new ArrayList<>();
        if (currentBody != null) {
            for (String line : currentBody) {
                processedBody.add(plugin.getPlaceholderManager().replace(player, line));
            }
        }
        
        // Null or whitespace-only lines are dropped from the start and end of the body only. Blank
        // lines between filled lines stay as spacers.
        while (!processedBody.isEmpty() && (processedBody.get(0) == null || processedBody.get(0).trim().isEmpty())) {
            processedBody.remove(0);
        }
        while (!processedBody.isEmpty() && (processedBody.get(processedBody.size() - 1) == null || processedBody.get(processedBody.size() - 1).trim().isEmpty())) {
            processedBody.remove(processedBody.size() - 1);
        }

        // 2. Process Footer
        String processedFooter = plugin.getPlaceholderManager().replace(player, currentFooter != null ? currentFooter : "");
        
        // 3. Process Header
        String processedHeader = plugin.getPlaceholderManager().replace(player, currentHeader != null ? currentHeader : "");

        // 4. Calculate max length for centering (using cleaned body + footer)
        List<String> fullLines = new ArrayList<>();
        fullLines.addAll(processedBody);
        // The footer is always appended, even when empty, so fullLines always has at least one
        // line and the footer is always the last index.
        fullLines.add(processedFooter);
        
        int maxLength = 0;
        for (String line : fullLines) {
            // Width is counted on the visible text after color codes are parsed out. Otherwise
            // "&aHi" would count as 4 instead of 2.
            int len = stripColor(line).length();
            if (len > maxLength) maxLength = len;
        }
        
        // 5. Center the footer (last line in our combined list)
        // Only center the footer
        // Also consider header width if it's longer
        int headerLen = stripColor(processedHeader).length();
        if (headerLen > maxLength) maxLength = headerLen;
        
        objective.displayName(ColorUtil.parseToComponent(processedHeader));

        // Pads only the left side. For example, a widest line of 20 and a footer of 10 gives 5
        // leading spaces. An empty footer stays "" and becomes a blank line below.
        String centeredFooter = centerText(processedFooter, maxLength);
        fullLines.set(fullLines.size() - 1, centeredFooter);

        int totalLines = fullLines.size();
        
        // Map of which lines are blank
        boolean[] isBlank = new boolean[totalLines];
        int blankCount = 0;
        String[] lineEntries = new String[totalLines];
        
        // Filled lines use index-based entries, so the same score index keeps the same entry.
        for (int i = 0; i < totalLines; i++) {
            String line = fullLines.get(i);
            // Blank lines are detected after the footer is centered, so an empty footer is handled
            // as a blank line.
            if (line == null || line.trim().isEmpty()) {
                isBlank[i] = true;
                // Blank lines use entries made of a distinct number of spaces
                lineEntries[i] = getUniqueBlankSpace(blankCount++);
            } else {
                // Filled line - use numeric index entry
                lineEntries[i] = getEntryForIndex(i);
            }
        }
        
        for (int i = 0; i < totalLines; i++) {
            String rawText = fullLines.get(i);
            String entry = lineEntries[i];
            // Each row position owns one team. Cleanup and destroy find it again by this name.
            String teamName = "sb_line_" + i;
            
            Team team = scoreboard.getTeam(teamName);
            if (team == null) {
                team = scoreboard.registerNewTeam(teamName);
                team.addEntry(entry);
            } else {
                // The entry changes when a row switches between blank and filled, or when earlier
                // blanks shift the space count. The old entry's score must be reset, or it would
                // stay visible as a stale row.
                if (!team.hasEntry(entry)) {
                    // The entry of this line changed: reset the scores of the old
                    // entries and move the team over to the new entry.
                    for (String oldEntry : team.getEntries()) {
                        scoreboard.resetScores(oldEntry);
                        team.removeEntry(oldEntry);
                    }
                    team.addEntry(entry);
                }
            }

            if (isBlank[i]) {
                team.prefix(Component.empty());
            } else {
                team.prefix(ColorUtil.parseToComponent(rawText));
            }

            // Score setting
            objective.getScore(entry).setScore(totalLines - i);
        }

        // 6. Cleanup old teams
        for (int i = totalLines; i < this.previousTotalLines; i++) {
            Team team = scoreboard.getTeam("sb_line_" + i);
            if (team != null) {
                for (String oldEntry : team.getEntries()) {
                    scoreboard.resetScores(oldEntry);
                }
                team.unregister();
            }
        }
        
        // Must be updated after every render, because the next cleanup and destroy iterate up to
        // this count.
        this.previousTotalLines = totalLines;
    }
    
    /**
     * For example, blankCount 0 gives " " and blankCount 2 gives "   ".
     */
    private String getUniqueBlankSpace(int blankCount) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= blankCount; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Generates a unique blank line string using Minecraft color codes.
     * This ensures each blank line is a unique entry in the scoreboard.
     * 
     * @param blankCount the index of this blank line
     * @return a unique string representation of a blank line
     */
    private String getUniqueBlankLine(int blankCount) {
        if (blankCount == 0) {
            return "§r";
        }
        // Alternative: combine color codes for uniqueness
        String chars = "0123456789abcdefklmno"; // 21 chars
        int index = blankCount - 1;
        if (index < chars.length()) {
            return "§" + chars.charAt(index);
        } else {
            // For indices >= 21, cycle through with multiple codes
            StringBuilder sb = new StringBuilder("§r");
            int temp = index;
            while (temp >= 0) {
                sb.append("§").append(chars.charAt(temp % chars.length()));
                temp = temp / chars.length() - 1;
            }
            return sb.toString();
        }
    }

    /**
     * Generates a unique invisible entry for a line index.
     * 
     * Strategy:
     * 1. Convert index to hex (e.g., 10 -> "a")
     * 2. Prefix each char with §
     * 3. Append §r
     * 
     * @param index the line index
     * @return a string representing the invisible entry
     */
    private String getEntryForIndex(int index) {
        // For example, index 10 gives "§a§r" and index 17 gives "§1§1§r". Each hex digit is a
        // format code, so the entry shows no visible text.
        StringBuilder sb = new StringBuilder();
        String hex = Integer.toHexString(index);
        for (char c : hex.toCharArray()) {
            sb.append('§').append(c);
        }
        sb.append("§r");
        return sb.toString();
    }

    /**
     * Batch update all scoreboard data at once.
     * Useful for applying a complete ScoreboardData object.
     * 
     * @param data the ScoreboardData to apply
     */
    public void update(ScoreboardData data) {
        if (data == null) {
            return;
        }
        // The header is stored without rendering. The single renderLines call below applies the
        // header, body and footer together.
        updateHeader(data.getHeaderServerName());
        // Set body and footer directly so that only a single render happens
        this.currentBody = data.getLines();
        this.currentFooter = data.getFooterServerIp();
        renderLines();
    }

    /**
     * Destroys this scoreboard and unregisters all teams/objectives.
     * Should be called when the player leaves or plugin shuts down.
     */
    public void destroy() {
        // Unregister all teams
        for (int i = 0; i < this.previousTotalLines; i++) {
            Team team = scoreboard.getTeam("sb_line_" + i);
            if (team != null) {
                team.unregister();
            }
        }
        
        // Unregister the objective
        objective.unregister();
        
        // Reset to main scoreboard
        player.setScoreboard(player.getServer().getScoreboardManager().getMainScoreboard());
    }
    /**
     * Strips all color codes to get the raw visible text.
     */
    private String stripColor(String text) {
        if (text == null) return "";
        // Null counts as width 0.
        return PlainTextComponentSerializer.plainText().serialize(ColorUtil.parseToComponent(text));
    }

    /**
     * Centers text by adding spaces while respecting color codes.
     * @param text The text to center
     * @param maxLength The target width
     * @return The centered text
     */
    private String centerText(String text, int maxLength) {
        if (text == null || text.isEmpty()) return "";
        int textLen = stripColor(text).length();
        // Text already at or above the target width is returned unchanged, never truncated.
        if (textLen >= maxLength) return text;
        int diff = maxLength - textLen;
        // An odd difference rounds down. For example, a diff of 5 gives 2 spaces.
        int padLeft = diff / 2;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < padLeft; i++) sb.append(" ");
        sb.append(text);
        return sb.toString();
    }

    /**
     * Centers text by adding spaces on both sides.
     * @param text The text to center
     * @param maxLength The target width
     * @return The centered text
     */
    private String centerTitle(String text, int maxLength) {
        if (text == null || text.isEmpty()) return "";
        int textLen = stripColor(text).length();
        if (textLen >= maxLength) return text;
        int diff = maxLength - textLen;
        int pad = diff / 2;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pad; i++) sb.append(" ");
        sb.append(text);
        for (int i = 0; i < pad; i++) sb.append(" ");
        return sb.toString();
    }
}
