// Stand-in for the Paper API's FileConfiguration, for building and running without a Paper server.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.MemorySection;

/**
 * A configuration read from a file.
 */
public abstract class FileConfiguration extends MemorySection implements Configuration {

    protected FileConfiguration() {
        super(Map.of(), null);
    }

    @Override
    public void setDefaults(Configuration defaults) {
        this.defaults = (MemorySection) defaults;
    }
}
