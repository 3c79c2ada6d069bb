/*
 * Lifts a ban for the console or for players with footybans.unbanplayer. It resolves the target
 * UUID from the first argument the same way as the ban command, then reads that UUID's row. A
 * banned row is reset to the same unbanned values inserted at first join. Each outcome goes to
 * players through Main.message and to other senders as plain text.
 */
package code.shadow.commands;

import code.shadow.bans.Main;

import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UnbanPlayer implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players are permission-checked; any non-player sender passes.
		if(sender instanceof Player){
			Player player = (Player) sender;
			if(!player.hasPermission("footybans.unbanplayer")){
				return true;
			}
		}
		// Only args[0] is used; extra arguments are ignored.
		if(args.length == 0){
			return false;
		}

		String uuidToUnban = "";
		try{
			Player playerToUnban = Bukkit.getPlayer(args[0]);
			uuidToUnban = playerToUnban.getUniqueId().toString();
		}catch(NullPointerException e){
			try{
				OfflinePlayer playerToUnban = Bukkit.getOfflinePlayer(args[0]);
				uuidToUnban = playerToUnban.getUniqueId().toString();
			}catch(NullPointerException e2){
				if(sender instanceof Player){
					Main.message((Player) sender, "Player's UUID not able to be found.");
				}else{
					sender.sendMessage("Player's UUID not able to be found.");
				}
				return true;
			}
		}

		try {
			ResultSet res = Main.s.executeQuery("SELECT * FROM `" + Main.tableName + "` WHERE"
											  + " UUID='" + uuidToUnban + "'");

			// Three outcomes: no row for the UUID, a row that is not banned, or a banned row that
			// gets reset.
			if(res.first()){
				if(res.getBoolean("Banned")){
					// Uses the same values Main inserts for new players, so the join check treats
					// the row as never banned.
					Main.s.executeUpdate("UPDATE `" + Main.tableName + "`"
							  + " SET `Banned`='0',"
							  + "`StaffUUID`='Not Banned',"
							  + "`Reason`='Not Banned'"
							  + " WHERE UUID='" + uuidToUnban + "';");
					
					if(sender instanceof Player){
						Main.message((Player) sender, "Player unbanned.");
					}else{
						sender.sendMessage("Player unbanned.");
					}

				}else{
					if(sender instanceof Player){
						Main.message((Player) sender, "Player's not banned.");
					}else{
						sender.sendMessage("Player's not banned.");
					}
				}

			}else{
				if(sender instanceof Player){
					Main.message((Player) sender, "Player's UUID not in the database.");
				}else{
					sender.sendMessage("Player's UUID not in the database.");
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}


		return true;
	}
}
