// Stand-in for the Paper API's ServicesManager, for building and running without a Paper server.
package org.bukkit.plugin;

/**
 * Holds the providers that plug-ins register for a service, such as Vault's Economy.
 */
public interface ServicesManager {

    /**
     * The registered provider of the service, or null.
     */
    <T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
