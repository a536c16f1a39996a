// Stand-in for a Paper server, which can't be had here: it loads a plug-in from its plugin.yml,
// keeps the online players and fires their join, world-change and quit events, dispatches the
// commands that plugin.yml declares, runs timer tasks on the ticks it is told to advance, and
// holds scoreboards and services. There is no world, network or game behind it.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * The server, its plug-in manager, services manager, scheduler and scoreboard manager in one.
 */
public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, ScoreboardManager {

    /**
     * The console, which has every permission.
     */
    public final StandInSender console = new StandInSender(this, "CONSOLE", true);
    private final File pluginsFolder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final Map<UUID, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Timer> timers = new ArrayList<>();
    private final StandInScoreboard mainScoreboard = new StandInScoreboard();
    private long currentTick;

    /**
     * Starts a server in the folder, its plug-ins' data under plugins/.
     */
    public StandInServer(File folder) {
        this.pluginsFolder = new File(folder, "plugins");
        Bukkit.setServer(this);
    }

    /**
     * Loads the plug-in that plugin.yml on the class path describes, takes its commands and
     * enables it.
     */
    public JavaPlugin loadPlugin() throws IOException, ReflectiveOperationException {
        ConfigurationSection description;
        try (Reader reader = new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        JavaPlugin plugin = JavaPluginLoader.load(description, this, pluginsFolder);
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null) {
            declared.getKeys(false).forEach(command -> commands.put(command, plugin));
        }
        enable(plugin);
        return plugin;
    }

    /**
     * Enables the plug-in and keeps it under its name.
     */
    public void enable(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        plugin.onEnable();
    }

    /**
     * Disables the plug-ins, the last enabled first.
     */
    public void stop() {
        List<Plugin> enabled = new ArrayList<>(plugins.values());
        Collections.reverse(enabled);
        enabled.forEach(Plugin::onDisable);
        plugins.clear();
    }

    /**
     * A player joins in the named world, seeing the main scoreboard, and PlayerJoinEvent fires.
     */
    public StandInPlayer join(String name, String world) {
        StandInPlayer player = new StandInPlayer(this, name, () -> world);
        players.put(player.getUniqueId(), player);
        fire(new PlayerJoinEvent(player));
        return player;
    }

    /**
     * The player moves to the named world, then PlayerChangedWorldEvent fires.
     */
    public void changeWorld(StandInPlayer player, String world) {
        player.world = () -> world;
        fire(new PlayerChangedWorldEvent(player));
    }

    /**
     * PlayerQuitEvent fires, then the player is offline.
     */
    public void quit(StandInPlayer player) {
        fire(new PlayerQuitEvent(player));
        players.remove(player.getUniqueId());
    }

    /**
     * The online player of that name, or null.
     */
    public StandInPlayer getPlayer(String name) {
        return players.values().stream().filter(player -> player.getName().equals(name)).findFirst().orElse(null);
    }

    private void fire(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e);
                    }
                }
            }
        }
    }

    /**
     * Runs a command line such as "/asscoreboard reload" as the sender, with the label typed.
     */
    public void dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage(Component.text("Unknown command."));
        } else {
            plugin.onCommand(sender, new Command() { }, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /**
     * The completions the plug-in offers for the last word of a command line.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        return plugin == null ? List.of()
                : plugin.onTabComplete(sender, new Command() { }, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Advances the server by that many ticks, running each timer task as it falls due.
     */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Timer timer : new ArrayList<>(timers)) {
                if (timer.due <= currentTick) {
                    timer.due += timer.period;
                    timer.task.run();
                }
            }
        }
    }

    /**
     * How many timer tasks run and are not cancelled.
     */
    public int activeTimers() {
        return timers.size();
    }

    /**
     * Registers the provider of a service, replacing any earlier one.
     */
    public <T> void register(Class<T> service, T provider) {
        services.put(service, new RegisteredServiceProvider<>(provider));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Timer timer = new Timer(task, currentTick + delay, period);
        timers.add(timer);
        return timer;
    }

    @Override
    public StandInScoreboard getNewScoreboard() {
        return new StandInScoreboard();
    }

    @Override
    public StandInScoreboard getMainScoreboard() {
        return mainScoreboard;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ServicesManager getServicesManager() {
        return this;
    }

    @Override
    public ScoreboardManager getScoreboardManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.get(id);
    }

    @Override
    public int getMaxPlayers() {
        return 20;
    }

    @Override
    public String getBukkitVersion() {
        return "1.20.6-R0.1-SNAPSHOT";
    }

    @Override
    public double[] getTPS() {
        return new double[] {20.0, 20.0, 20.0};
    }

    private final class Timer implements BukkitTask {

        private final Runnable task;
        private final long period;
        private long due;

        private Timer(Runnable task, long due, long period) {
            this.task = task;
            this.due = due;
            this.period = period;
        }

        @Override
        public void cancel() {
            timers.remove(this);
        }
    }
}
