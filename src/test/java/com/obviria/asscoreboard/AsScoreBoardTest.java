package com.obviria.asscoreboard;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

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
        StringBuilder yaml = new StringBuilder("world:\n  header:\n    server-name: Title\n  lines:\n");
        for (String line : lines) {
            yaml.append("    - '").append(line).append("'\n");
        }
        DATA.mkdirs();
        Files.writeString(new File(DATA, "scoreboards.yml").toPath(), yaml + "  footer:\n    server-ip: ''\n");
    }

    private static List<String> rows(StandInPlayer player) {
        return player.getScoreboard().sidebar();
    }

    @Test
    void enableWritesTheDefaultFilesAndGivesOnlinePlayersABoard() throws Exception {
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

        assertEquals(List.of("&6&lAsScoreBoard", "&7Player: &fSteve", "&7Rank: ", "&7Balance: &a0.00", " ",
                "&7Players online: &f1&7/&f20", "&7Ping: &f0 ms", "&7TPS: &f20.00", "  &6play.example.net"), rows(steve));
    }

    @Test
    void changingWorldSwitchesTheLayoutAndAnUnlistedWorldShowsTheFallback() throws Exception {
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        server.changeWorld(steve, "world_nether");
        assertEquals("&c&lNether", rows(steve).get(0));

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
        server.tick(20);

        assertEquals(List.of("Title", "Rank: vip", "Balance: 1234.5", "Formatted: $1,234.50", " "), rows(steve));
    }

    @Test
    void vaultPlaceholdersWithoutVaultShowTheirDefaults() throws Exception {
        layout("Rank: %vault_rank%", "Balance: %vault_eco_balance%", "Formatted: %vault_eco_balance_formatted%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        assertEquals(List.of("Title", "Rank: ", "Balance: 0.0", "Formatted: 0.00", " "), rows(steve));
    }

    @ParameterizedTest
    @ValueSource(booleans = {true, false})
    void placeholderApiResolvesItsPlaceholdersOnlyWhenPresent(boolean present) throws Exception {
        if (present) {
            server.enable(new HookPlugin("PlaceholderAPI"));
        }
        layout("World: %player_world%");
        server.loadPlugin();
        StandInPlayer steve = server.join("Steve", "world");

        assertEquals(present ? "World: world" : "World: %player_world%", rows(steve).get(1));
    }
}
