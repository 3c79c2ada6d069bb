/*
 * Bans a player by name for a sender who is a player with footybans.banplayer. The first argument
 * is the target, and the remaining words form the reason. The target's UUID comes from the online
 * player if there is one, and that player is kicked at once. Otherwise it comes from the offline
 * lookup. The target's existing row is then marked banned with the sender's UUID and the reason. A
 * target with no row, meaning one who never joined, is reported as not in the database.
 */
package code.shadow.commands;

import code.shadow.bans.Main;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanPlayer implements CommandExecutor{
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(!(sender instanceof Player)){
			sender.sendMessage("Command may only be used by players. This allows for ban documentation.");
			// Returning true means Bukkit shows no usage text; console is refused because the
			// sender's UUID is stored as the staff UUID.
			return true;
		}
		Player player = (Player) sender;
		
		if(!player.hasPermission("footybans.banplayer")){
			return true;
		}
		
		// A name plus at least one reason word is required; false makes Bukkit print the command's
		// usage.
		if(args.length <= 1){
			return false;
		}
		
		try {
			String uuidToBan = "";
			
			String banreason = "";
			// Joins the reason words. For example, ["Bob","spam","bots"] gives "spam bots".
			for(int i=1; i<args.length; i++){
				banreason += args[i] + " ";
			}
			banreason = banreason.trim();
			try{
				// getPlayer gives null when no one online matches, so the NullPointerException
				// routes to the offline lookup; an online target is kicked before the row is
				// updated.
				Player playerToBan = Bukkit.getPlayer(args[0]);
				uuidToBan = playerToBan.getUniqueId().toString();
				Main.banKick(playerToBan, player.getUniqueId().toString(), banreason);
			}catch(NullPointerException e){
				try{
					OfflinePlayer playerToBan = Bukkit.getOfflinePlayer(args[0]);
					uuidToBan = playerToBan.getUniqueId().toString();
				}catch(NullPointerException e2){
					Main.message(player, "Player's UUID not able to be found.");
					return true;
				}
			}
			
			try(PreparedStatement statement = Main.s.getConnection().prepareStatement("UPDATE `" + Main.tableName + "`"
							   + " SET `UUID`=?,"
							   + " `Banned`='1',"
							   + " `StaffUUID`=?,"
							   + " `Reason`=?"
							   + " WHERE UUID=?;")){
				statement.setString(1, uuidToBan);
				statement.setString(2, player.getUniqueId().toString());
				statement.setString(3, banreason);
				statement.setString(4, uuidToBan);
				// Zero affected rows means no row has this UUID.
				if(statement.executeUpdate() == 0){
					Main.message(player, "Player's UUID not in the database.");
					return true;
				}
			}
			
			Main.message(player, "You banned " + args[0] + ".");
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
}
