// Stand-in for the Bukkit API: the sounds that this plug-in plays.
package org.bukkit;

public enum Sound {
    NOTE_PLING
}
