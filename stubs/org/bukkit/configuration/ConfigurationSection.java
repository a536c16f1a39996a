// Stand-in for the Paper API's ConfigurationSection, for building and running without a Paper server.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/**
 * A section of a YAML configuration: a value, or a nested section, under each key.
 */
public interface ConfigurationSection {

    /**
     * The keys of this section; the stand-in lists no nested paths, deep or not.
     */
    Set<String> getKeys(boolean deep);

    /**
     * The section under the key, or null when the value there is no section.
     */
    ConfigurationSection getConfigurationSection(String path);

    String getString(String path, String def);

    /**
     * The list under the key as strings; empty when there is none.
     */
    List<String> getStringList(String path);

    boolean getBoolean(String path, boolean def);

    int getInt(String path, int def);
}
