// Stand-in for the Paper API's JavaPluginLoader, for running a plug-in without a Paper server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.ConfigurationSection;

/**
 * Creates a plug-in's main class from its plugin.yml and gives it its server and data folder.
 */
public final class JavaPluginLoader {

    private JavaPluginLoader() {
    }

    /**
     * Creates the class that plugin.yml names as main; its data folder is the plug-in's name
     * under the plugins folder.
     */
    public static JavaPlugin load(ConfigurationSection description, Server server, File pluginsFolder)
            throws ReflectiveOperationException {
        String name = description.getString("name", null);
        Class<?> main = Class.forName(description.getString("main", null));
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(pluginsFolder, name));
        return plugin;
    }
}
