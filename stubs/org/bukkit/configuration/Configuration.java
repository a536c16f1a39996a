// Stand-in for the Paper API's Configuration, for building and running without a Paper server.
package org.bukkit.configuration;

/**
 * A whole configuration, which can take another as its defaults.
 */
public interface Configuration extends ConfigurationSection {

    /**
     * A value missing from this configuration is then read from the defaults.
     */
    void setDefaults(Configuration defaults);
}
