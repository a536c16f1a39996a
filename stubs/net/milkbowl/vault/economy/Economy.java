// Stand-in for Vault's Economy API, for building and running without the Vault plug-in.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * An economy provider registered through Vault.
 */
public interface Economy {

    double getBalance(OfflinePlayer player);

    /**
     * The amount in the economy's own currency form.
     */
    String format(double amount);
}
