// Stand-in for the Paper API's RegisteredServiceProvider, for building and running without a Paper server.
package org.bukkit.plugin;

/**
 * A provider registered for a service.
 */
public class RegisteredServiceProvider<T> {

    private final T provider;

    public RegisteredServiceProvider(T provider) {
        this.provider = provider;
    }

    public T getProvider() {
        return provider;
    }
}
