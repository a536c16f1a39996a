// Stand-in for the Paper API's BukkitScheduler, for building and running without a Paper server.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the server's ticks.
 */
public interface BukkitScheduler {

    /**
     * Runs the task after delay ticks and then every period ticks until it is cancelled.
     */
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
