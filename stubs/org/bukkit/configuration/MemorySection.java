// Stand-in for the Paper API's MemorySection, for building and running without a Paper server.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section over the maps that snakeyaml reads, falling back to a defaults section for a
 * missing value.
 */
public class MemorySection implements ConfigurationSection {

    /**
     * This section's own values, by key.
     */
    protected Map<?, ?> values;
    /**
     * The section that a missing value is read from, or null.
     */
    protected MemorySection defaults;

    protected MemorySection(Map<?, ?> values, MemorySection defaults) {
        this.values = values;
        this.defaults = defaults;
    }

    private Object get(String path) {
        Object value = values.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        values.keySet().forEach(key -> keys.add(String.valueOf(key)));
        return keys;
    }

    @Override
    public MemorySection getConfigurationSection(String path) {
        Object value = values.get(path);
        MemorySection fallback = defaults != null ? defaults.getConfigurationSection(path) : null;
        if (value instanceof Map) {
            return new MemorySection((Map<?, ?>) value, fallback);
        }
        return value == null ? fallback : null;
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value != null ? String.valueOf(value) : def;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            for (Object item : items) {
                if (item != null) {
                    list.add(String.valueOf(item));
                }
            }
        }
        return list;
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    @Override
    public int getInt(String path, int def) {
        return get(path) instanceof Number value ? value.intValue() : def;
    }
}
