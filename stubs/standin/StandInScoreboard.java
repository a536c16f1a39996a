// Stand-in for a Paper server's scoreboards, with the host's rules for teams, scores and the
// sidebar.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.scoreboard.Criteria;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * A scoreboard: objectives with scores, teams of entries, and the objective in the sidebar.
 */
public class StandInScoreboard implements Scoreboard {

    private final Map<String, StandInObjective> objectives = new HashMap<>();
    private final Map<String, StandInTeam> teams = new HashMap<>();
    private StandInObjective sidebar;

    @Override
    public Objective registerNewObjective(String name, Criteria criteria, Component displayName) {
        if (objectives.containsKey(name)) {
            throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
        }
        StandInObjective objective = new StandInObjective(name, displayName);
        objectives.put(name, objective);
        return objective;
    }

    @Override
    public Team getTeam(String name) {
        return teams.get(name);
    }

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) {
            throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        }
        StandInTeam team = new StandInTeam(name);
        teams.put(name, team);
        return team;
    }

    @Override
    public void resetScores(String entry) {
        objectives.values().forEach(objective -> objective.scores.remove(entry));
    }

    /**
     * What a player on this scoreboard sees in the sidebar, with colours as & codes: the title,
     * then each row (its team's prefix and its entry) from the highest score down. Empty when no
     * objective is in the sidebar.
     */
    public List<String> sidebar() {
        List<String> lines = new ArrayList<>();
        if (sidebar == null) {
            return lines;
        }
        lines.add(StandInSender.AMPERSAND.serialize(sidebar.displayName));
        // Every scored entry becomes a row here, with no cap, whereas the game client's sidebar
        // shows at most 15 scores.
        sidebar.scores.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed())
                .forEach(score -> {
                    Component row = LegacyComponentSerializer.legacySection().deserialize(score.getKey());
                    for (StandInTeam team : teams.values()) {
                        if (team.entries.contains(score.getKey())) {
                            row = team.prefix.append(row);
                        }
                    }
                    lines.add(StandInSender.AMPERSAND.serialize(row));
                });
        return lines;
    }

    private final class StandInObjective implements Objective {

        private final String name;
        private final Map<String, Integer> scores = new LinkedHashMap<>();
        private Component displayName;

        private StandInObjective(String name, Component displayName) {
            this.name = name;
            this.displayName = displayName;
        }

        @Override
        public void setDisplaySlot(DisplaySlot slot) {
            if (slot == DisplaySlot.SIDEBAR) {
                sidebar = this;
            } else if (sidebar == this) {
                sidebar = null;
            }
        }

        @Override
        public void displayName(Component displayName) {
            this.displayName = displayName;
        }

        @Override
        public Score getScore(String entry) {
            return score -> scores.put(entry, score);
        }

        /**
         * An objective stays usable here after unregister, unlike Paper, which throws
         * IllegalStateException on later calls to an unregistered objective; here its scores
         * simply stop being shown or reset.
         */
        @Override
        public void unregister() {
            objectives.remove(name);
            setDisplaySlot(null);
        }
    }

    private final class StandInTeam implements Team {

        private final String name;
        private final Set<String> entries = new LinkedHashSet<>();
        private Component prefix = Component.empty();

        private StandInTeam(String name) {
            this.name = name;
        }

        @Override
        public void addEntry(String entry) {
            teams.values().forEach(team -> team.entries.remove(entry));
            entries.add(entry);
        }

        @Override
        public boolean hasEntry(String entry) {
            return entries.contains(entry);
        }

        @Override
        public Set<String> getEntries() {
            return new HashSet<>(entries);
        }

        @Override
        public boolean removeEntry(String entry) {
            return entries.remove(entry);
        }

        @Override
        public void prefix(Component prefix) {
            this.prefix = prefix;
        }

        /**
         * A team stays usable here after unregister, unlike Paper, which throws
         * IllegalStateException on later calls to an unregistered team; here it no longer prefixes
         * sidebar rows or loses entries to other teams' addEntry.
         */
        @Override
        public void unregister() {
            teams.remove(name);
        }
    }
}
