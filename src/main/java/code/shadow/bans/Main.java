/*
 * Runs a Bukkit plugin that keeps one row of ban data per player UUID in a MySQL table and
 * enforces it when players join. On enable it registers itself as the join listener, reads
 * connection settings from the config, opens one connection with a shared Statement, creates the
 * table if needed, and hands ban and unban to their executors. The static Statement and table name
 * are shared with those executors, so onEnable must finish before either command runs. On join a
 * banned player is kicked, and a player with no row gets an unbanned row.
 */
package code.shadow.bans;

import code.husky.mysql.MySQL;
import code.shadow.commands.BanPlayer;
import code.shadow.commands.UnbanPlayer;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements CommandExecutor, Listener {
	
	MySQL MySQL;
	Connection c;
	/**
	 * Shared with both command classes; stays null if opening the connection or creating the
	 * statement throws, since those errors are only printed.
	 */
	public static Statement s;
	public static String tableName;

	FileConfiguration config;

	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		// Writes the bundled config only when none exists yet, so getConfig has the database keys
		// on a first run.
		this.saveDefaultConfig();
		config = this.getConfig();
		
		MySQL = new MySQL(this, config.getString("DatabaseIP"), config.getString("DatabasePort"),
							config.getString("DatabaseName"), config.getString("DatabaseUser"),
							config.getString("DatabasePass"));
		
		try {
			c = MySQL.openConnection();
			s = c.createStatement();
			
			// Each column is NOT NULL, so unbanned rows hold the text "Not Banned" in StaffUUID
			// and Reason instead of null.
			s.executeUpdate(
					"CREATE TABLE IF NOT EXISTS `" + config.getString("TableName") + "` ("
					+ " `UUID` TINYTEXT NOT NULL ,"
					+ " `Banned` BOOLEAN NOT NULL ,"
					+ " `StaffUUID` TINYTEXT NOT NULL ,"
					+ " `Reason` TINYTEXT NOT NULL ) ENGINE = InnoDB;"
			);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Appending "" turns a missing TableName into the text "null" rather than a null
		// reference.
		tableName = (config.getString("TableName") + "");
		
		getCommand("ban").setExecutor(new BanPlayer());
		getCommand("unban").setExecutor(new UnbanPlayer());
	}
	
	@Override
	public void onDisable(){
		try {
			if(c != null){
				c.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static void message(Player player, String message){
		player.sendMessage(ChatColor.BLUE + "FootyBans" + ChatColor.GRAY + "> " + ChatColor.WHITE + message);
	}
	
	/**
	 * staffUUID must be in UUID format, or UUID.fromString throws IllegalArgumentException; the
	 * staff name in the kick text comes from the offline player lookup.
	 */
	public static void banKick(Player player, String staffUUID, String reason){
		OfflinePlayer staffMember = Bukkit.getOfflinePlayer(UUID.fromString(staffUUID));
		player.kickPlayer(ChatColor.WHITE + "You were banned by " + ChatColor.AQUA + staffMember.getName() + ChatColor.WHITE + " for the reason: \n" + ChatColor.GRAY + reason);
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		try {
			ResultSet res = s.executeQuery("SELECT * FROM `" + config.getString("TableName") + "`"
										 + " WHERE UUID='" + event.getPlayer().getUniqueId().toString() + "'");
			// first() is false when no row matches; if several rows share the UUID, only the first
			// decides the ban.
			if(res.first()){
				if(res.getBoolean("Banned")){
					banKick(event.getPlayer(), res.getString("StaffUUID"), res.getString("Reason"));
				}
			}else{
				// Creating the row at first join matters because the ban command only updates
				// existing rows and never inserts.
				s.executeUpdate("INSERT INTO `" + config.getString("TableName") + "`(`UUID`, `Banned`, `StaffUUID`, `Reason`) VALUES"
							  + " ('" + event.getPlayer().getUniqueId().toString() + "','0','Not Banned','Not Banned');");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
}
