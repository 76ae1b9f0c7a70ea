/*
 * Answers the last conversation partner. The target comes from the shared lastMessage map, keyed
 * by the sender's UUID, and every argument is message text. From there the flow matches the
 * messaging executor: flags in the players data gate delivery and the recipient may hear a note.
 * Both map entries are refreshed on delivery, so the exchange can keep going back and forth.
 */
package com.NorlaNix.AzruMessage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reply implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player p = (sender instanceof Player) ? (Player) sender : null;
		if ((sender instanceof Player)) {
			// With no words there is nothing to send, so the usage line is shown.
			if (args.length == 0) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.Command")));
			} else if (args.length >= 1) {
				// The partner UUID was stored when a message was last delivered between the two. A
				// partner who has gone offline gives null and the not-online error below.
				Player t = Bukkit.getPlayer(Main.main.lastMessage.get(p.getUniqueId()));
				if (t != null) {
                    String message = "";
                    // Starts at index 0 because no argument names the target, e.g. [ok, bye] gives
                    // "ok bye ".
                    for (int i = 0; i < args.length; i++) {
                        message = message + args[i] + " ";
                    }
                    if (p.getUniqueId() != t.getUniqueId()) {
                         	// Colour codes are translated first, then the placeholders are filled,
                         	// so the reply text keeps any '&' codes literally.
                         	String sending = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.SendMessageFormat"));
                             	sending = sending.replace("%receiver%", t.getDisplayName());
                             	sending = sending.replace("%message%", message);
                             	
                        	String receiving = ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.ReceiveMessageFormat"));
                             	receiving = receiving.replace("%sender%", p.getDisplayName());
                             	receiving = receiving.replace("%message%", message);
                             
                             // Missing flags count as "true" for both players.
                             String msgon = Main.main.getPlayers().getString(t.getName() + ".Messages Enabled", "true");
                             String Soundon = Main.main.getPlayers().getString(t.getName() + ".Sound Enabled", "true");
                             String you = Main.main.getPlayers().getString(p.getName() + ".Messages Enabled", "true");
                             // The replier's own flag is checked before the partner's. Values
                             // other than true or false in either flag produce no output.
                             if (you.equalsIgnoreCase("true")) {
                             if (msgon.equalsIgnoreCase("true")) {
                             // The note is heard only by the partner, at volume 1.0 and pitch 0.5.
                             if (Soundon.equalsIgnoreCase("true")) {
                            	 Main.lastMessage.put(p.getUniqueId(), t.getUniqueId());	
                            	 t.playSound(t.getLocation(), Sound.NOTE_PLING, 1.0F, 0.5F);
                            	 Main.lastMessage.put(t.getUniqueId(), p.getUniqueId());
                             }                		
    						p.sendMessage(sending);
    						// Refreshing both entries lets the partner reply back, even if they
    						// had since messaged someone else.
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
                            // Sent when the stored partner compares equal to the sender's own
                            // UUID.
                            p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.selfMessagingError")));
                        }
                    } else {
                        // Covers a partner who is no longer online.
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.main.getConfig().getString("AzruMessage.PlayerNotOnlineError")));
                    }
                }
			}
		return true;
	}

}
