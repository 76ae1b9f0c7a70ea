/*
 * Plugin entry point that holds the state shared by every executor: a static self reference, the
 * lastMessage partner map and the per-player flags loaded from players.yml. onEnable sets the self
 * reference, then registers the command executors, prepares config.yml and players.yml, and
 * registers the join listeners that seed default flags. The other classes reach the config and
 * player data only through Main.main.
 */
package com.NorlaNix.AzruMessage;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	FileConfiguration data;
	File pFile;
    /**
     * Maps a player's UUID to the UUID of the last player they exchanged a delivered message with.
     * It lives only in memory, so it is empty after a restart.
     */
    public static HashMap<UUID, UUID> lastMessage = new HashMap<UUID, UUID>();
    public static Main main;
    public void onEnable()  {
    	// Set first because executors and listeners read config and player data through this
    	// field.
    	main = this;
        registerCommands();
        registerConfig();
        registerListeners();
        Bukkit.getConsoleSender().sendMessage("AzruMessage has been enabled");
    }
    
	public void onDisable() {
    	Bukkit.getConsoleSender().sendMessage("AzruMessage has been disabled");
    }
	
    private void registerCommands() {
		// Each name must be declared in the plugin description, since getCommand returns null for
		// undeclared commands.
		this.getCommand("Msg").setExecutor(new MSG());
		this.getCommand("Reply").setExecutor(new Reply());
		this.getCommand("Tpm").setExecutor(new MessageToggler());
		this.getCommand("Sounds").setExecutor(new SoundToggler());
		this.getCommand("Moneymsg").setExecutor(new MoneyMessage());
	}
    public void registerConfig() {
    	// Fills in defaults missing from config.yml and writes the result to disk, keeping values
    	// already present.
    	getConfig().options().copyDefaults(true); // Copies the config
    	saveConfig(); // Saves the config
    	
    	pFile = new File(getDataFolder(), "players.yml"); // Get the file players.yml
    
    	if (!pFile.exists()) { // Make sure players.yml exists
    		try {
    			pFile.createNewFile();
    		} catch (IOException e) {
    			Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not create players.yml!");
    		}
    	}
    	// From here the flags live in memory, and changes reach the file only through savePlayers.
    	data = YamlConfiguration.loadConfiguration(pFile);   
    	
    }
    
    public FileConfiguration getPlayers() {
    	return data;
    }
    
    public void savePlayers() {
    	try { data.save(pFile); } catch (IOException e) { Bukkit.getServer().getLogger().severe(ChatColor.RED + "Could not save players.yml!"); }
    }
    
    public void reloadPlayers() {
    	// Replaces the in-memory data with the file contents, so unsaved changes are dropped.
    	data = YamlConfiguration.loadConfiguration(pFile);
    }

	public void registerListeners() {
	    PluginManager pm = Bukkit.getPluginManager();  
	    		// Registers the join handlers that give new players their default sound and
	    		// message flags.
	    		pm.registerEvents(new SoundToggler(), this);
	    		pm.registerEvents(new MessageToggler(), this);
	    }
    
    }
