// Stand-in for a Paper server's console: starts the stand-in server in target/server with
// AsScoreBoard, and with the Vault and PlaceholderAPI stand-ins when they are named as arguments,
// then reads one line at a time from standard input until "stop" or its end.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Set;

import org.bukkit.Statistic;

/**
 * Lets players join, move, quit and run commands, and shows what they see.
 */
public final class Console {

    private static final String USAGE = "Lines: join NAME [WORLD] | world NAME WORLD | quit NAME | op NAME"
            + " | NAME /asscoreboard ARGS | console /asscoreboard ARGS | tab NAME /asscoreboard ARGS | tick [N]"
            + " | set NAME ping|kills|balance|group VALUE | show NAME | stop";
    private static final Set<String> PLAYER_LINES = Set.of("world", "quit", "op", "tab", "set", "show");

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("target/server"));
        StandInVault vault = new StandInVault(server);
        if (List.of(args).contains("Vault")) {
            server.enable(vault);
        }
        if (List.of(args).contains("PlaceholderAPI")) {
            server.enable(new HookPlugin("PlaceholderAPI"));
        }
        server.loadPlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    run(server, vault, line.stripLeading());
                } catch (RuntimeException e) {
                    System.out.println(e + "\n" + USAGE);
                }
            }
        }
        server.stop();
    }

    private static void run(StandInServer server, StandInVault vault, String line) {
        String[] words = line.split("\\s+");
        StandInPlayer player = words.length > 1 ? server.getPlayer(words[1]) : null;
        if (words.length > 1 && words[1].startsWith("/")) {
            StandInSender sender = words[0].equals("console") ? server.console : server.getPlayer(words[0]);
            if (sender == null) {
                System.out.println("No player " + words[0] + " is online.");
            } else {
                server.dispatch(sender, line.substring(line.indexOf('/')));
            }
        } else if (PLAYER_LINES.contains(words[0]) && player == null) {
            System.out.println(words.length > 1 ? "No player " + words[1] + " is online." : USAGE);
        } else {
            switch (words[0]) {
                case "join" -> server.join(words[1], words.length > 2 ? words[2] : "world");
                case "world" -> server.changeWorld(player, words[2]);
                case "quit" -> server.quit(player);
                case "op" -> player.op = true;
                case "tab" -> System.out.println(server.tabComplete(player, line.substring(line.indexOf('/'))));
                // A tick line with no count asks for one tick, and a count that is not a whole
                // number throws, which the loop above answers with the usage text; a Paper
                // server's ticks pass on their own, about twenty a second.
                case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "set" -> set(vault, player, words[2], words[3]);
                case "show" -> {
                    List<String> sidebar = player.getScoreboard().sidebar();
                    System.out.println(sidebar.isEmpty() ? words[1] + " sees no sidebar." : "--- " + words[1] + " sees:");
                    sidebar.forEach(row -> System.out.println("| " + row));
                }
                default -> System.out.println(USAGE);
            }
        }
    }

    private static void set(StandInVault vault, StandInPlayer player, String what, String value) {
        switch (what) {
            case "ping" -> player.ping = Integer.parseInt(value);
            case "kills" -> player.statistics.put(Statistic.PLAYER_KILLS, Integer.parseInt(value));
            case "balance" -> vault.balances.put(player.getUniqueId(), Double.parseDouble(value));
            case "group" -> vault.groups.put(player.getUniqueId(), value);
            default -> System.out.println(USAGE);
        }
    }
}
