// Stand-in for Vault's Permission API, for building and running without the Vault plug-in.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * A permission provider registered through Vault.
 */
public abstract class Permission {

    /**
     * The player's primary group in the named world.
     */
    public abstract String getPrimaryGroup(String world, OfflinePlayer player);

    /**
     * The player's primary group in the world they stand in.
     */
    public String getPrimaryGroup(Player player) {
        return getPrimaryGroup(player.getWorld().getName(), player);
    }
}
