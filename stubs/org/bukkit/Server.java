// Stand-in for a Bukkit server: enables the plug-in that plugin.yml names and runs a console on standard input.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server{

	// Everyone who has joined, by name.
	final Map<String, Player> players = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = message -> System.out.println("console < " + message);
	private final JavaPlugin plugin;

	// Enables the plug-in with the data folder root/<name> and the commands of plugin.yml.
	@SuppressWarnings("unchecked")
	public Server(File root) throws ReflectiveOperationException{
		Bukkit.server = this;
		Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.dataFolder = new File(root, (String) yml.get("name"));
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) -> plugin.commands.put(name, new Command(command.get("usage"))));
		plugin.onEnable();
	}

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	// Runs one console line, as the README lists them.
	public boolean run(String line) throws ReflectiveOperationException{
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("stop")){
			plugin.onDisable();
			return false;
		}
		if(words.length < 2) return true;
		if(words[1].equals("join")){
			Player player = players.computeIfAbsent(words[0], Player::new);
			player.online = true;
			pluginManager.callEvent(new PlayerJoinEvent(player));
			return true;
		}
		CommandSender sender = words[0].equals("console") ? console : Bukkit.getPlayer(words[0]);
		Command command = plugin.getCommand(words[1]);
		// Any online player can make itself an operator here, while Bukkit's op is a command that
		// names its target.
		if(sender instanceof Player player && words[1].equals("op")){
			player.op = true;
		}else if(sender != null && command != null){
			command.execute(sender, words[1], Arrays.copyOfRange(words, 2, words.length));
		}
		return true;
	}

	public static void main(String[] args) throws Exception{
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		while(server.run(in.hasNextLine() ? in.nextLine() : "stop"));
	}
}
