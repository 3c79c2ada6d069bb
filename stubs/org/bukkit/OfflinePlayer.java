// Stand-in for Bukkit's OfflinePlayer: a name and its UUID.
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer{

	private final String name;
	private final UUID id;

	public OfflinePlayer(String name, UUID id){
		this.name = name;
		this.id = id;
	}

	public String getName(){
		return name;
	}

	public UUID getUniqueId(){
		return id;
	}
}
