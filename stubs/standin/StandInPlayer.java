// Stand-in for a Paper server's online player.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

/**
 * A player with a name, a world, a ping, statistics and the scoreboard set on them.
 */
public class StandInPlayer extends StandInSender implements Player {

    /**
     * Milliseconds, as the player's client last answered.
     */
    public int ping;
    /**
     * The player's statistics; 0 where unset.
     */
    public final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    World world;
    private final UUID uniqueId;
    private StandInScoreboard scoreboard;

    StandInPlayer(StandInServer server, String name, World world) {
        super(server, name, false);
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.world = world;
        this.scoreboard = server.getMainScoreboard();
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    @Override
    public int getPing() {
        return ping;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = (StandInScoreboard) scoreboard;
    }

    /**
     * The scoreboard whose sidebar this player sees.
     */
    public StandInScoreboard getScoreboard() {
        return scoreboard;
    }
}
