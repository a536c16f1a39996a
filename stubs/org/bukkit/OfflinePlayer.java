// Stand-in for the Paper API's OfflinePlayer, for building and running without a Paper server.
package org.bukkit;

import java.util.UUID;

/**
 * A player known to the server, online or not.
 */
public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    int getStatistic(Statistic statistic);
}
