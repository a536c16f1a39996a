// Stand-in for the Paper API's YamlConfiguration, for building and running without a Paper server.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Logger;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * A configuration parsed from YAML by snakeyaml.
 */
public class YamlConfiguration extends FileConfiguration {

    /**
     * Reads the file; one that is missing or no valid YAML gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            Logger.getLogger("YamlConfiguration").warning("Cannot load " + file + ": " + e);
            return new YamlConfiguration();
        }
    }

    /**
     * Reads YAML text; text that is no valid YAML gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            if (new Yaml().load(reader) instanceof Map<?, ?> root) {
                config.values = root;
            }
        } catch (YAMLException e) {
            Logger.getLogger("YamlConfiguration").warning("Cannot load configuration: " + e.getMessage());
        }
        return config;
    }
}
