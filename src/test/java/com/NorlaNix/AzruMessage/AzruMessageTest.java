package com.NorlaNix.AzruMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server that the README's start uses. */
public class AzruMessageTest {
    @Rule
    public TemporaryFolder plugins = new TemporaryFolder();

    /**
     * A new Server registers itself with Bukkit and loads the plug-in afresh, so no command state
     * carries over between runs except what is on disk; the input ends after the last line, which
     * disables the plug-in just as "stop" would.
     */
    private String run(String... lines) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Server server = new Server(new PrintStream(bytes, true, "UTF-8"));
        server.load(plugins.getRoot());
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))));
        return bytes.toString("UTF-8");
    }

    /**
     * Loaded with no defaults, so a non-null value proves the key was written to the file itself.
     */
    private YamlConfiguration dataFile(String name) {
        return YamlConfiguration.loadConfiguration(new File(plugins.getRoot(), "AzruMessage/" + name));
    }

    /**
     * Output comes from println, so expected text uses the platform separator and a trailing one
     * on the last line.
     */
    private static String lines(String... lines) {
        return String.join(System.lineSeparator(), lines) + System.lineSeparator();
    }

    @Test
    public void enableWritesConfigAndPlayersFileThenDisable() throws Exception {
        // With "stop" as the only line, nothing but the enable and disable lines may appear.
        assertEquals(lines("AzruMessage has been enabled", "AzruMessage has been disabled"), run("stop"));
        YamlConfiguration config = dataFile("config.yml");
        for (String key : new String[] {"AzruMessage.Command", "AzruMessage.SendMessageFormat",
                "AzruMessage.ReceiveMessageFormat", "AzruMessage.ReceiverHasMessagesOffError",
                "AzruMessage.YouHaveMessagesOffError", "AzruMessage.selfMessagingError",
                "AzruMessage.PlayerNotOnlineError", "Message On Message", "Message Off Message",
                "Sound On Message", "Sound Off Message"}) {
            assertNotNull(key, config.getString(key));
        }
        assertTrue(new File(plugins.getRoot(), "AzruMessage/players.yml").isFile());
    }

    @Test
    public void joinSeedsTogglesAndKeepsChoiceOnRejoin() throws Exception {
        // Bob turns sound off, leaves and rejoins; his false must survive, so joining only seeds
        // entries that are missing.
        run("join Alice", "join Bob", "Bob /sounds", "quit Bob", "join Bob");
        YamlConfiguration players = dataFile("players.yml");
        assertEquals("true", players.getString("Alice.Messages Enabled"));
        assertEquals("true", players.getString("Alice.Sound Enabled"));
        assertEquals("true", players.getString("Bob.Messages Enabled"));
        assertEquals("false", players.getString("Bob.Sound Enabled"));
    }

    @Test
    public void msgReachesReceiverWithPingWhileSoundIsOn() throws Exception {
        // "/MSG bob" checks that the command label and the player name are matched in any case.
        String out = run("join Alice", "join Bob", "Alice /msg Bob hello there", "Bob /sounds", "Alice /MSG bob quiet");
        // The ping comes before both chat lines, and each text ends in a space.
        assertTrue(out.contains(lines("[Bob] sound NOTE_PLING", "[Alice] \u00a77[me -> Bob] \u00a7fhello there ",
                "[Bob] \u00a77[Alice -> me] \u00a7fhello there ")));
        // No sound line follows the toggle, so the second message arrived silently.
        assertTrue(out.contains(lines("[Bob] Message sound is now off.", "[Alice] \u00a77[me -> Bob] \u00a7fquiet ",
                "[Bob] \u00a77[Alice -> me] \u00a7fquiet ")));
    }

    @Test
    public void msgErrors() throws Exception {
        // Bob turns messages off before Alice's fifth line and Alice turns hers off before the
        // seventh, so each later /msg hits a different rule.
        String out = run("join Alice", "join Bob", "Alice /msg Bob", "Alice /msg Carol hi", "Alice /msg alice hi",
                "Bob /tpm", "Alice /msg Bob hi", "Alice /tpm", "Alice /msg Bob hi", "console /msg Bob hi");
        // These three errors are consecutive, so each produced exactly one line.
        assertTrue(out.contains(lines("[Alice] \u00a7cUsage: /msg <player> <message>, /reply <message>",
                "[Alice] \u00a7cThat player is not online.", "[Alice] \u00a7cYou cannot message yourself.")));
        assertTrue(out.contains(lines("[Alice] \u00a7cThat player has private messages off.")));
        assertTrue(out.contains(lines("[Alice] \u00a7cYour private messages are off. Turn them on with /tpm.")));
        // Any message delivered to Bob would start with this prefix.
        assertFalse(out.contains("[Bob] \u00a77"));
        // The server prints this line whenever a command throws, including for the console sender.
        assertFalse(out.contains("internal error"));
    }

    @Test
    public void replyGoesToLastPartnerWhileOnline() throws Exception {
        String out = run("join Alice", "join Bob", "Bob /reply nobody yet", "Alice /msg Bob hello",
                "Bob /reply hi back", "quit Alice", "Bob /reply gone", "console /reply hi");
        // The reply with no earlier partner prints only its error; the next line is already the
        // ping from Alice's /msg.
        assertTrue(out.contains(lines("[Bob] \u00a7cThat player is not online.", "[Bob] sound NOTE_PLING")));
        assertTrue(out.contains(lines("[Alice] sound NOTE_PLING", "[Bob] \u00a77[me -> Alice] \u00a7fhi back ",
                "[Alice] \u00a77[Bob -> me] \u00a7fhi back ", "[Bob] \u00a7cThat player is not online.")));
        assertFalse(out.contains("internal error"));
    }

    @Test
    public void tpmFlipsMessagesToggle() throws Exception {
        // Console /tpm must add no output of its own.
        assertEquals(lines("AzruMessage has been enabled", "[Bob] Private messages are now off.",
                "AzruMessage has been disabled"), run("join Bob", "Bob /tpm", "console /tpm"));
        assertEquals("false", dataFile("players.yml").getString("Bob.Messages Enabled"));
        // A fresh run reads the saved false, so this /tpm turns messages back on.
        String out = run("join Bob", "Bob /tpm");
        assertTrue(out.contains(lines("[Bob] Private messages are now on.")));
        assertEquals("true", dataFile("players.yml").getString("Bob.Messages Enabled"));
    }

    @Test
    public void soundsFlipsSoundToggle() throws Exception {
        String out = run("join Bob", "Bob /sounds", "Bob /sounds");
        assertTrue(out.contains(lines("[Bob] Message sound is now off.", "[Bob] Message sound is now on.")));
        assertEquals("true", dataFile("players.yml").getString("Bob.Sound Enabled"));
    }

    @Test
    public void moneymsgSendsMessageAndLeavesSoundAlone() throws Exception {
        // The output must match /msg line for line, and Bob's stored sound setting must stay true.
        assertEquals(lines("AzruMessage has been enabled", "[Bob] sound NOTE_PLING",
                "[Alice] \u00a77[me -> Bob] \u00a7fpay me ", "[Bob] \u00a77[Alice -> me] \u00a7fpay me ",
                "AzruMessage has been disabled"), run("join Alice", "join Bob", "Alice /moneymsg Bob pay me"));
        assertEquals("true", dataFile("players.yml").getString("Bob.Sound Enabled"));
    }
}
