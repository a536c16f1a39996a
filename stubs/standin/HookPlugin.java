// Stand-in for a plug-in that AsScoreBoard hooks into, present under its name and doing nothing of
// its own; PlaceholderAPI's stand-in work is in me.clip.placeholderapi.PlaceholderAPI.
package standin;

import org.bukkit.plugin.Plugin;

/**
 * A plug-in known to the server by its name alone.
 */
public class HookPlugin implements Plugin {

    private final String name;

    public HookPlugin(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
