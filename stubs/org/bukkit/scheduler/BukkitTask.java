// Stand-in for the Paper API's BukkitTask, for building and running without a Paper server.
package org.bukkit.scheduler;

/**
 * A scheduled task.
 */
public interface BukkitTask {

    void cancel();
}
