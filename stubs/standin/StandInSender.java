// Stand-in for a Paper server's command senders: the console, and the base of its players.
package standin;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * A sender that keeps and prints the messages sent to it, with colours as & codes.
 */
public class StandInSender implements CommandSender {

    /**
     * Writes components back as & text, hex colours as &#rrggbb.
     */
    static final LegacyComponentSerializer AMPERSAND =
            LegacyComponentSerializer.builder().character('&').hexColors().build();

    /**
     * The messages sent to this sender, oldest first.
     */
    public final List<String> messages = new ArrayList<>();
    /**
     * An operator has every permission, and anyone else none.
     */
    public boolean op;
    private final Server server;
    private final String name;

    public StandInSender(Server server, String name, boolean op) {
        this.server = server;
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(Component message) {
        String text = AMPERSAND.serialize(message);
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }
}
