/*
 * Looks up the Vault economy, permission and chat services once when constructed, then answers
 * rank and balance queries for the placeholder code. It falls back to an empty rank, a zero
 * balance or plain two-decimal formatting when a service is missing or its call throws. A new
 * instance is built on each hook refresh, so providers registered later are picked up only then.
 */
package com.obviria.asscoreboard.placeholder;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class VaultHook {

    private Economy economy = null;
    private Permission permission = null;
    private Chat chat = null;

    public VaultHook() {
        setupVault();
    }

    /**
     * Each lookup sits in its own try, so one failing service leaves the others set.
     * NoClassDefFoundError is caught as well, since it is an Error that catching Exception alone
     * would miss.
     */
    private void setupVault() {
        try {
            RegisteredServiceProvider<Economy> rspEco = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
            if (rspEco != null) {
                economy = rspEco.getProvider();
            }
        } catch (NoClassDefFoundError | Exception ignored) {
            // Vault Economy API unavailable, safe to ignore
        }

        try {
            RegisteredServiceProvider<Permission> rspPerm = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
            if (rspPerm != null) {
                permission = rspPerm.getProvider();
            }
        } catch (NoClassDefFoundError | Exception ignored) {
            // Vault Permission API unavailable, safe to ignore
        }

        try {
            RegisteredServiceProvider<Chat> rspChat = Bukkit.getServer().getServicesManager().getRegistration(Chat.class);
            if (rspChat != null) {
                chat = rspChat.getProvider();
            }
        } catch (NoClassDefFoundError | Exception ignored) {
            // Vault Chat API unavailable, safe to ignore
        }
    }

    public String getRank(Player player) {
        if (permission != null) {
            try {
                return permission.getPrimaryGroup(player);
            } catch (Exception ignored) {
                // Retries with the world-scoped overload, passing the name of the player's current
                // world.
                try {
                    return permission.getPrimaryGroup(player.getWorld().getName(), player);
                } catch (Exception e) {
                    return "";
                }
            }
        }
        return "";
    }

    public double getBalance(Player player) {
        if (economy != null) {
            try {
                return economy.getBalance(player);
            } catch (Exception e) {
                return 0.0;
            }
        }
        return 0.0;
    }

    public String formatBalance(double balance) {
        if (economy != null) {
            try {
                return economy.format(balance);
            } catch (Exception ignored) {
            }
        }
        // Without a usable economy the balance is shown with two decimals, so 1234.5 becomes
        // 1234.50 in the default locale.
        return String.format("%.2f", balance);
    }
}
