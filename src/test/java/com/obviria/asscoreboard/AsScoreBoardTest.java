/*
 * Runs the plug-in end to end on a test server that is rebuilt in an emptied folder before each
 * test and stopped after it. Each test may write config.yml or scoreboards.yml first, then loads
 * the plug-in, joins players into worlds, advances ticks or dispatches commands, and compares each
 * player's sidebar rows top to bottom. Files must be written before loadPlugin, because the
 * plug-in copies its bundled defaults only where no file exists yet. Row 0 is always the title, so
 * single layout lines are checked at index 1.
 */
package com.obviria.asscoreboard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Statistic;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.HookPlugin;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInVault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * AsScoreBoard as the stand-in server loads it from plugin.yml, with players who join, move and
 * quit.
 */
class AsScoreBoardTest {

    private static final File FOLDER = new File("target/test-server");
    private static final File DATA = new File(FOLDER, "plugins/AsScoreBoard");

    private StandInServer server;

    @BeforeEach
    void startServer() throws IOException {
        if (FOLDER.exists()) {
            try (Stream<Path> paths = Files.walk(FOLDER.toPath())) {
                // Files.walk yields each directory before its contents, so the reverse order
                // deletes children first and each directory is already empty when File.delete
                // reaches it.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        server = new StandInServer(FOLDER);
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** Writes a scoreboards.yml whose world layout has the title "Title", these lines and an empty footer. */
    private static void layout(String... lines) throws IOException {
        // For layout("A") the file reads world, header with server-name Title, lines with the one
        // quoted item 'A', and a footer whose server-ip is empty; the quotes keep leading & codes
        // and %...% text as plain strings.
        StringBuilder yaml = new StringBuilder("world:\n  header:\n    server-name: Title\n  lines:\n");
        for (String line : lines) {
            yaml.append("    - '").append(line).append("'\n");
        }
        DATA.mkdirs();
        Files.writeString(new File(DATA, "scoreboards.yml").toPath(), yaml + "  footer:\n    server-ip: ''\n");
    }

    private static void config(String yaml) throws IOException {
        DATA.mkdirs();
        Files.writeString(new File(DATA, "config.yml").toPath(), yaml);
    }

    /**
     * The rows come from whatever scoreboard the player holds right now, so after a quit or a stop
     * this reads the main scoreboard.
     */
    private static List<String> rows(StandInPlayer player) {
        return player.getScoreboard().sidebar();
    }

    @Test
    void enableWritesTheDefaultFilesAndGivesOnlinePlayersABoard() throws Exception {
        // Steve is online before the plug-in loads, so his board can only come from enable going
        // over the online players, not from a join event.
        StandInPlayer steve = server.join("Steve", "world");
        assertTrue(rows(steve).isEmpty());

        server.loadPlugin();

        assertTrue(new File(DATA, "config.yml").isFile());
        assertTrue(new File(DATA, "scoreboards.yml").isFile());
        assertEquals("&6&lAsScoreBoard", rows(steve).get(0));
    }

    @Test
    void joiningPlayerSeesTheWorldLayoutWithACentredFooter() throws Exception {
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        // With no Vault, the rank is empty and the balance shows 0.00; TPS always has two
        // decimals.
        assertEquals(List.of("&6&lAsScoreBoard", "&7Player: &fSteve", "&7Rank: ", "&7Balance: &a0.00", " ",
                "&7Players online: &f1&7/&f20", "&7Ping: &f0 ms", "&7TPS: &f20.00", "  &6play.example.net"), rows(steve));
    }

    @Test
    void changingWorldSwitchesTheLayoutAndAnUnlistedWorldShowsTheFallback() throws Exception {
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        server.changeWorld(steve, "world_nether");
        assertEquals(List.of("&c&lNether", "&7Player: &fSteve", "&7Kills: &c0", " ", "&7Version: &f1.20.6",
                "&#ff8800play.example.net"), rows(steve));

        // world_the_end has no layout of its own, so the fallback layout shows, and its title
        // matches the default world's.
        server.changeWorld(steve, "world_the_end");
        assertEquals("&6&lAsScoreBoard", rows(steve).get(0));
    }

    @Test
    void quittingPutsThePlayerBackOnTheMainScoreboard() throws Exception {
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        server.quit(steve);

        assertSame(server.getMainScoreboard(), steve.getScoreboard());
    }

    @Test
    void disableRemovesEveryBoardAndStopsTheTimer() throws Exception {
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");
        StandInPlayer alex = server.join("Alex", "world_nether");
        // Two players but one timer: a single task refreshes all boards.
        assertEquals(1, server.activeTimers());

        server.stop();

        assertSame(server.getMainScoreboard(), steve.getScoreboard());
        assertSame(server.getMainScoreboard(), alex.getScoreboard());
        assertEquals(0, server.activeTimers());
    }

    @Test
    void vaultPlaceholdersShowTheGroupAndBalanceOfTheVaultProviders() throws Exception {
        StandInVault vault = new StandInVault(server);
        server.enable(vault);
        layout("Rank: %vault_rank%", "Balance: %vault_eco_balance%", "Formatted: %vault_eco_balance_formatted%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        vault.groups.put(steve.getUniqueId(), "vip");
        vault.balances.put(steve.getUniqueId(), 1234.5);
        // The group and balance are set after the join, so the board shows them only once the
        // timer has run; 20 ticks is the default interval (see the ping test).
        server.tick(20);

        // The raw balance is printed as a double, 1234.5, while the formatted form comes from the
        // economy's own format method.
        assertEquals(List.of("Title", "Rank: vip", "Balance: 1234.5", "Formatted: $1,234.50", " "), rows(steve));
    }

    @Test
    void vaultPlaceholdersWithoutVaultShowTheirDefaults() throws Exception {
        layout("Rank: %vault_rank%", "Balance: %vault_eco_balance%", "Formatted: %vault_eco_balance_formatted%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        // Without Vault, the raw balance falls back to 0.0 but the formatted one to 0.00.
        assertEquals(List.of("Title", "Rank: ", "Balance: 0.0", "Formatted: 0.00", " "), rows(steve));
    }

    @ParameterizedTest
    @CsvSource({"true, true, World: world", "false, true, World: %player_world%", "true, false, World: %player_world%"})
    void placeholderApiResolvesItsPlaceholdersWhenPresentAndSupported(boolean present, boolean support, String row)
            throws Exception {
        // Of the three rows, only PlaceholderAPI present with support true replaces
        // %player_world%; either one missing leaves the text as written.
        if (present) {
            server.enable(new HookPlugin("PlaceholderAPI"));
        }
        config("placeholderapi-support: " + support + "\n");
        layout("World: %player_world%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        assertEquals(row, rows(steve).get(1));
    }

    @Test
    void aVaultProviderRegisteredAfterEnableIsSeenAfterAReload() throws Exception {
        server.enable(new HookPlugin("Vault"));
        layout("Balance: %vault_eco_balance%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");
        StandInVault economy = new StandInVault(server);
        economy.balances.put(steve.getUniqueId(), 5.0);
        // The economy provider appears only after enable, and a tick still shows 0.0, so the
        // provider is looked up at enable and on reload, not on each refresh.
        economy.onEnable();

        server.tick(20);
        assertEquals("Balance: 0.0", rows(steve).get(1));
        server.dispatch(server.console, "/asscoreboard reload");
        assertEquals("Balance: 5.0", rows(steve).get(1));
    }

    @Test
    void reloadNeedsThePermissionAndAppliesEditedFilesForOnlinePlayers() throws Exception {
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");
        layout("Edited");
        // An interval of 0 means no timer at all, as the count of 0 after the permitted reload
        // shows.
        config("update-interval: 0\n");

        server.dispatch(steve, "/asscoreboard reload");
        // A refused reload changes nothing: the old layout and its single timer stay.
        assertEquals(List.of("&cYou do not have permission to execute this command."), steve.messages);
        assertEquals("&6&lAsScoreBoard", rows(steve).get(0));
        assertEquals(1, server.activeTimers());

        steve.op = true;
        server.dispatch(steve, "/asscoreboard reload");
        // Index 1, because index 0 still holds the refusal from the first attempt.
        assertEquals("&a[AsScoreBoard] Configuration files successfully reloaded!", steve.messages.get(1));
        assertEquals(List.of("Title", "Edited", " "), rows(steve));
        assertEquals(0, server.activeTimers());
    }

    @Test
    void otherArgumentsGiveTheUsageAndOnlyTheFirstIsCompleted() throws Exception {
        server.loadPlugin();

        server.dispatch(server.console, "/AsScoreBoard");
        server.dispatch(server.console, "/asscoreboard help");

        // The usage message repeats the label exactly as typed, case included.
        assertEquals(List.of("&cUsage: /AsScoreBoard reload", "&cUsage: /asscoreboard reload"), server.console.messages);
        assertEquals(List.of("reload"), server.tabComplete(server.console, "/asscoreboard "));
        // Past the first argument the completion is an empty list rather than null, so the server
        // offers no player names there either.
        assertEquals(List.of(), server.tabComplete(server.console, "/asscoreboard reload "));
    }

    @Test
    void theTimerRefreshesBoardsEveryUpdateInterval() throws Exception {
        layout("Ping %player_ping%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        steve.ping = 42;
        server.tick(19);
        // The board was drawn at join with ping 0; 19 ticks are one short of the interval, and the
        // twentieth tick redraws it.
        assertEquals("Ping 0", rows(steve).get(1));
        server.tick(1);
        assertEquals("Ping 42", rows(steve).get(1));
    }

    @Test
    void renderingDropsOuterBlankLinesKeepsSpacersAndResolvesColoursAndPlaceholders() throws Exception {
        layout("", "&aKills %pvpstats_kills%", "", "", "&#ff8800TPS %server_tps_1% on %server_version%", "");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        steve.statistics.put(Statistic.PLAYER_KILLS, 3);
        server.tick(20);

        // Worked through: the leading and trailing empty lines are dropped, the two inner blanks
        // become one and two spaces, and the empty footer becomes three, so no two blank rows
        // share the same entry text. & codes stay as raw text, the kill statistic of 3 fills
        // %pvpstats_kills%, and TPS shows 20.00.
        assertEquals(List.of("Title", "&aKills 3", " ", "  ", "&#ff8800TPS 20.00 on 1.20.6", "   "), rows(steve));
    }
}
