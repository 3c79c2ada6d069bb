// Stand-in for Bukkit's static facade: looks players up on the running stand-in server.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public final class Bukkit{

	static Server server;

	// Online players only.
	public static Player getPlayer(String name){
		Player player = server.players.get(name);
		return player != null && player.online ? player : null;
	}

	public static OfflinePlayer getOfflinePlayer(String name){
		return server.players.getOrDefault(name, new Player(name));
	}

	public static OfflinePlayer getOfflinePlayer(UUID id){
		for(Player player : server.players.values()){
			if(player.getUniqueId().equals(id)) return player;
		}
		return new OfflinePlayer(null, id);
	}
}
