/*
 * Keeps each player's sound flag in the players data. The join listener writes "true" for players
 * with no entry, and the command flips an existing flag and saves players.yml at once. The
 * messaging executors read this flag to decide whether the recipient hears a note.
 */
package com.NorlaNix.AzruMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class SoundToggler implements CommandExecutor , Listener {
	
	
    
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		// Keyed by player name, not UUID, matching how the messaging executors look the flag up.
		String soundSet = event.getPlayer().getName() + ".Sound Enabled";
		if (Main.main.getPlayers().getString(soundSet) == null) {
			Main.main.getPlayers().set(soundSet, "true");
			Main.main.savePlayers();
		}
	}
    
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		 if (!(sender instanceof Player)) {
			 return true;
		 }
		 Player p = (Player) sender;
		 String name = p.getName() + ".Sound Enabled";
		 String SndOn = Main.main.getConfig().getString("Sound On Message");
		 String SndOff = Main.main.getConfig().getString("Sound Off Message");
		 // Values are compared as text, so both the "true" string from the join handler and the
		 // boolean written below match. A value that is neither leaves the flag unchanged and
		 // sends no message.
		 if ("true".equals(Main.main.getPlayers().getString(name))){
				Main.main.getPlayers().set(name, false);
				Main.main.savePlayers();
			 p.sendMessage(SndOff);
		 }else if ("false".equals(Main.main.getPlayers().getString(name))){
				Main.main.getPlayers().set(name, true);
				Main.main.savePlayers();
			 p.sendMessage(SndOn);
		 }
		return true;
	}
}
