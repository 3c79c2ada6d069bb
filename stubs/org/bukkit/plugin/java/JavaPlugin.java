// Stand-in for Bukkit's JavaPlugin: the plug-in's server, data folder, config.yml and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements CommandExecutor{

	// Set by the stand-in server before onEnable.
	public Server server;
	public File dataFolder;
	public final Map<String, Command> commands = new HashMap<>();

	public void onEnable(){
	}

	public void onDisable(){
	}

	public Server getServer(){
		return server;
	}

	public Command getCommand(String name){
		return commands.get(name);
	}

	// Copies the jar's config.yml into the data folder when none is there.
	public void saveDefaultConfig(){
		File file = new File(dataFolder, "config.yml");
		dataFolder.mkdirs();
		try{
			if(!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig(){
		try{
			return new FileConfiguration(new Yaml().load(Files.readString(new File(dataFolder, "config.yml").toPath())));
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
}
