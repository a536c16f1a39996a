package com.obviria.asscoreboard.scoreboard;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the structured data for a scoreboard.
 * 
 * Contains:
 * - Header: Server name (displayed as scoreboard title)
 * - Body: Dynamic lines with placeholders
 * - Footer: Server IP (always rendered as the last line)
 * 
 * This class is a simple data holder (POJO) used to pass scoreboard content from
 * the loading phase to the rendering phase. Placeholder replacement and
 * per-player customization happen dynamically in PlayerBoard.
 * 
 * Line handling:
 * - Each displayed line is rendered as the prefix of a Bukkit Team.
 * - Blank lines (empty strings) are automatically converted to unique blank entries.
 * - Footer is centered and rendered as the last line.
 */
public class ScoreboardData {
    /**
     * All fields are final and normalized, so instances never change after construction and
     * getters never return null.
     */
    private final String headerServerName;
    private final List<String> lines;
    private final String footerServerIp;

    /**
     * Creates a new ScoreboardData instance.
     * 
     * @param headerServerName the server name for the header (can be null -> empty string)
     * @param lines the list of body lines (can be null -> empty list)
     * @param footerServerIp the server IP for the footer (can be null -> empty string)
     */
    public ScoreboardData(String headerServerName, List<String> lines, String footerServerIp) {
        // Null becomes "", so PlayerBoard receives an empty header rather than null.
        this.headerServerName = headerServerName != null ? headerServerName : "";
        // Copied, so later changes to the caller's list do not show here.
        this.lines = lines != null ? new ArrayList<>(lines) : new ArrayList<>();
        this.footerServerIp = footerServerIp != null ? footerServerIp : "";
    }

    /**
     * Gets the server name for the header.
     * 
     * @return the header server name
     */
    public String getHeaderServerName() {
        return headerServerName;
    }

    /**
     * Gets the body lines of the scoreboard.
     * 
     * @return the list of lines (defensive copy)
     */
    public List<String> getLines() {
        // A new copy on every call. Callers may change it without affecting this object or other
        // callers.
        return new ArrayList<>(lines);
    }

    /**
     * Gets the server IP for the footer.
     * 
     * @return the footer server IP
     */
    public String getFooterServerIp() {
        return footerServerIp;
    }
}
