// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, printed as their section-sign codes.
package org.bukkit;

public enum ChatColor{
	AQUA('b'), BLUE('9'), GRAY('7'), WHITE('f');

	private final char code;

	ChatColor(char code){
		this.code = code;
	}

	@Override
	public String toString(){
		return "\u00a7" + code;
	}
}
