/*
 * Relays a private message: the first argument names an online recipient and the remaining
 * arguments form the text. Per-player flags in the players data decide the outcome. Either both
 * formatted lines are delivered, with a note sound if the recipient allows it, or a configured
 * error goes back to the sender. After delivery the shared lastMessage map records each player as
 * the other's partner, which the reply executor reads later.
 */
package com.NorlaNix.AzruMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MSG implements CommandExecutor {

	
	/**
	 * Every path returns true. Non-player senders get no response, because all the work sits
	 * inside the Player check.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (sender instanceof Player) ? (Player) sender : null;
		if ((sender instanceof Player)) {
            // Fewer than two arguments cannot hold both a recipient and text, so the configured
            // usage line is sent.
            if ((args.length == 0) || (args.length == 1)) {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.Command")));
            }else if (args.length >= 2) {
                // Bukkit gives null here when no online player matches args[0], which leads to the
                // not-online error at the end.
                Player t = Bukkit.getPlayer(args[0]);
                if (t != null) {
                    String message = "";
                    // Joins args from index 1 with a space after each word, e.g. [Bob, hi, there]
                    // gives "hi there " with a trailing space.
                    for (int i = 1; i < args.length; i++) {
                        message = message + args[i] + " ";
                    }
                    if (p.getUniqueId() != t.getUniqueId()) {
                        // Colour codes are translated before the placeholders are filled, so '&'
                        // codes typed inside the message text stay literal.
                        String sending = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.SendMessageFormat"));
                             	sending = sending.replace("%receiver%", t.getDisplayName());
                             	sending = sending.replace("%message%", message);
                             	
                    	String receiving = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.ReceiveMessageFormat"));
                             	receiving = receiving.replace("%sender%", p.getDisplayName());
                             	receiving = receiving.replace("%message%", message);

                         // Missing entries default to "true", so a player with no stored flags can
                         // both send and receive.
                         String msgon = Main.main.getPlayers().getString(t.getName() + ".Messages Enabled", "true");
                         String Soundon = Main.main.getPlayers().getString(t.getName() + ".Sound Enabled", "true");
                         String you = Main.main.getPlayers().getString(p.getName() + ".Messages Enabled", "true");
                         // The sender's own flag is checked first, so a sender with messages off
                         // is refused even when the recipient accepts. A flag holding neither true
                         // nor false sends nothing at all.
                         if (you.equalsIgnoreCase("true")) {
                         if (msgon.equalsIgnoreCase("true")) {
                         // The note plays only to the recipient, at their location, with volume
                         // 1.0 and pitch 0.5.
                         if (Soundon.equalsIgnoreCase("true")) {
                         	 Main.lastMessage.put(p.getUniqueId(), t.getUniqueId());	
                         	 t.playSound(t.getLocation(), Sound.NOTE_PLING, 1.0F, 0.5F);
                         	 Main.lastMessage.put(t.getUniqueId(), p.getUniqueId());
                         }                		
						p.sendMessage(sending);
						// Entries go both ways so either player can answer with the reply command;
						// a later delivered message overwrites them.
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
                        // Reached when the UUID comparison finds the sender and target equal.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.selfMessagingError")));
                    }
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.PlayerNotOnlineError")));
                }
	            }
            }
		return true;
	}

}
