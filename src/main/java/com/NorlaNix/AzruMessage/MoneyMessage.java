/*
 * Relays a private message exactly as the Msg executor does: args[0] picks an online recipient and
 * the later arguments form the text. The sender's and recipient's flags in the players data gate
 * delivery, the recipient may hear a note, and configured errors cover the refusals. A delivered
 * message writes both directions into the shared lastMessage map for the reply command.
 */
package com.NorlaNix.AzruMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MoneyMessage implements CommandExecutor {
		
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (sender instanceof Player) ? (Player) sender : null;
		if ((sender instanceof Player)) {
            // With zero or one argument there is no text to send, so the configured usage line is
            // shown.
            if ((args.length == 0) || (args.length == 1)) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.Command")));
            }else if (args.length >= 2) {
                Player t = Bukkit.getPlayer(args[0]);
                if (t != null) {
                    String message = "";
                    // Words from index 1 onward are joined, each followed by a space, e.g. [Ann,
                    // gg] gives "gg ".
                    for (int i = 1; i < args.length; i++) {
                        message = message + args[i] + " ";
                    }
                    if (p.getUniqueId() != t.getUniqueId()) {
                        // Translation happens before the replacements, so colour codes inside the
                        // player's text are not converted.
                        String sending = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.SendMessageFormat"));
                             	sending = sending.replace("%receiver%", t.getDisplayName());
                             	sending = sending.replace("%message%", message);
                             	
                    	String receiving = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.ReceiveMessageFormat"));
                             	receiving = receiving.replace("%sender%", p.getDisplayName());
                             	receiving = receiving.replace("%message%", message);

                         // A player without stored flags is treated as "true" for both messages
                         // and sound.
                         String msgon = Main.main.getPlayers().getString(t.getName() + ".Messages Enabled", "true");
                         String Soundon = Main.main.getPlayers().getString(t.getName() + ".Sound Enabled", "true");
                         String you = Main.main.getPlayers().getString(p.getName() + ".Messages Enabled", "true");
                         // The sender is refused first if their own messages are off. If a flag
                         // holds anything other than true or false, nothing is sent and no error
                         // is shown.
                         if (you.equalsIgnoreCase("true")) {
                         if (msgon.equalsIgnoreCase("true")) {
                         // The sound flag only controls the note; the text is delivered either
                         // way.
                         if (Soundon.equalsIgnoreCase("true")) {
                         	 Main.lastMessage.put(p.getUniqueId(), t.getUniqueId());	
                         	 t.playSound(t.getLocation(), Sound.NOTE_PLING, 1.0F, 0.5F);
                         	 Main.lastMessage.put(t.getUniqueId(), p.getUniqueId());
                         }                		
						p.sendMessage(sending);
						// Both players now point at each other, replacing any earlier partner.
						Main.lastMessage.put(p.getUniqueId(), t.getUniqueId());
						t.sendMessage(receiving);
						Main.lastMessage.put(t.getUniqueId(), p.getUniqueId());
                    } else if(msgon.equalsIgnoreCase("false")){
              	     String messageOffError = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.ReceiverHasMessagesOffError"));
                       p.sendMessage(messageOffError);
                    }
                    }else if (you.equalsIgnoreCase("false")) {
                    	String youMsgOffError = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.YouHaveMessagesOffError"));
                    	p.sendMessage(youMsgOffError);
                    }
                    } else {
                        // Sent when the sender and the target compare as the same UUID.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.selfMessagingError")));
                    }
                } else {
                    // Reached when args[0] matches no online player.
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.PlayerNotOnlineError")));
                }
	            }
            }
		// Returning true stops Bukkit from also printing usage text.
		return true;
	}

}
