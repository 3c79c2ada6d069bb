// Stand-in for Bukkit's Player: an offline-mode UUID, and prints what reaches the player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender{

	public boolean online, op;

	public Player(String name){
		super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()));
	}

	// plugin.yml declares no permission, so only operators have one.
	public boolean hasPermission(String permission){
		return op;
	}

	@Override
	public void sendMessage(String message){
		System.out.println(getName() + " < " + message);
	}

	public void kickPlayer(String message){
		online = false;
		System.out.println(getName() + " kicked: " + message);
	}
}
