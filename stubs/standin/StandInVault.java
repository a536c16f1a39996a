// Stand-in for the Vault plug-in with an economy and a permission plug-in behind it.
package standin;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;

/**
 * Registers an Economy and a Permission provider with the services manager when enabled.
 */
public class StandInVault extends HookPlugin {

    /**
     * Each player's balance; 0 where unset.
     */
    public final Map<UUID, Double> balances = new HashMap<>();
    /**
     * Each player's primary group; "default" where unset.
     */
    public final Map<UUID, String> groups = new HashMap<>();
    private final StandInServer server;

    public StandInVault(StandInServer server) {
        super("Vault");
        this.server = server;
    }

    @Override
    public void onEnable() {
        server.register(Economy.class, new Economy() {
            @Override
            public double getBalance(OfflinePlayer player) {
                return balances.getOrDefault(player.getUniqueId(), 0.0);
            }

            @Override
            public String format(double amount) {
                return String.format(Locale.US, "$%,.2f", amount);
            }
        });
        server.register(Permission.class, new Permission() {
            @Override
            public String getPrimaryGroup(String world, OfflinePlayer player) {
                return groups.getOrDefault(player.getUniqueId(), "default");
            }
        });
    }
}
