/*
 * Keeps each player's messages flag in the players data. A join listener writes "true" for players
 * with no entry, and the command switches the flag and saves players.yml at once. The messaging
 * and reply executors check this flag for both sender and recipient.
 */
package com.NorlaNix.AzruMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class MessageToggler implements CommandExecutor , Listener {
		
	
    
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		String messageSet = event.getPlayer().getName() + ".Messages Enabled";
		// Only a missing entry is filled, so a flag a player turned off survives rejoining.
		if (Main.main.getPlayers().getString(messageSet) == null) {
			Main.main.getPlayers().set(messageSet, "true");
			Main.main.savePlayers();
		}
	}
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		 if (!(sender instanceof Player)) {
			 return true;
		 }
		 Player p = (Player) sender;
		 String name = p.getName() + ".Messages Enabled";
		 // These texts are sent as read from the config, without '&' colour translation.
		 String MsgOn = Main.main.getConfig().getString("Message On Message");
		 String MsgOff = Main.main.getConfig().getString("Message Off Message");
		 // Only the Tpm command toggles; for any other command name this method just returns true.
		 if (cmd.getName().equalsIgnoreCase("Tpm")) {
			 if ("true".equals(Main.main.getPlayers().getString(name))){
					// Stores a boolean, which the getString reads in this plugin return in its
					// text form.
					Main.main.getPlayers().set(name, false);
					Main.main.savePlayers();
				 p.sendMessage(MsgOff);
			 }else if ("false".equals(Main.main.getPlayers().getString(name))){
					Main.main.getPlayers().set(name, true);
					Main.main.savePlayers();
				 p.sendMessage(MsgOn);
			 } else {
				 Main.main.getPlayers().set(name, true);
				 	Main.main.savePlayers();
				 p.sendMessage(MsgOn);
			 }
		 }
		return true;
	}
}
