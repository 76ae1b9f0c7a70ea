// Stand-in for a Minecraft server, not a real one: it loads the plug-in that plugin.yml names and reads
// console lines: "join NAME", "quit NAME", "NAME /command args...", "console /command args...", and "stop" (or the end of input).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final Logger logger = Logger.getLogger("Server");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
    private final CommandSender console;
    private JavaPlugin plugin;

    public Server(final PrintStream out) {
        this.out = out;
        this.console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }
        };
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        server.load(new File("plugins"));
        server.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Reads plugin.yml from the class path, creates its main class in pluginsFolder/name, registers its commands and enables it. */
    public void load(File pluginsFolder) throws Exception {
        Map<?, ?> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = (Map<?, ?>) new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        for (Map.Entry<?, ?> entry : declared.entrySet()) {
            Map<?, ?> command = (Map<?, ?>) entry.getValue();
            String name = String.valueOf(entry.getKey());
            Object usage = command == null ? null : command.get("usage");
            commands.put(name.toLowerCase(), new PluginCommand(name, usage == null ? null : usage.toString()));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    /** Runs console lines until "stop" or the end of input, then disables the plug-in. */
    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words.length == 2 && words[0].equals("join")) {
                    Player player = new Player(words[1], out);
                    players.put(words[1].toLowerCase(), player);
                    pluginManager.callEvent(new PlayerJoinEvent(player));
                } else if (words.length == 2 && words[0].equals("quit")) {
                    // No PlayerQuitEvent is fired here, unlike Bukkit, so listeners only ever see
                    // joins.
                    players.remove(words[1].toLowerCase());
                } else if (words.length >= 2 && words[1].startsWith("/")) {
                    dispatch(words[0], words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
                } else if (!line.trim().isEmpty()) {
                    out.println("Unknown console line: " + line);
                }
            } catch (RuntimeException e) {
                logger.log(Level.SEVERE, "Error on console line: " + line, e);
            }
        }
        plugin.onDisable();
    }

    private void dispatch(String name, String label, String[] args) {
        CommandSender sender = name.equals("console") ? console : getPlayer(name);
        PluginCommand command = commands.get(label.toLowerCase());
        if (sender == null) {
            out.println(name + " is not online");
        } else if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            try {
                if (!command.getExecutor().onCommand(sender, command, label, args)) {
                    sender.sendMessage(command.getUsage().replace("<command>", label));
                }
            } catch (RuntimeException e) {
                // Rethrown unwrapped, whereas Bukkit wraps it in a CommandException; run then logs
                // it and goes on with the next line.
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                throw e;
            }
        }
    }

    /**
     * Only an exact name in any case matches, unlike Bukkit's getPlayer(String), which also
     * accepts the start of a name.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID id) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Logger getLogger() {
        return logger;
    }
}
