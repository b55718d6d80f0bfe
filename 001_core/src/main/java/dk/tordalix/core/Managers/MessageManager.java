/*
 * Sends a player a message coloured by its type: yellow for GOOD, gray for BAD and dark red for
 * ERROR.
 */
package dk.tordalix.core.Managers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class MessageManager {
	public static enum MessageType {
		GOOD, BAD, ERROR
	}

	public static void tell(Player p, String message, MessageType type) {
		switch (type) {
		case GOOD:
			p.sendMessage(ChatColor.YELLOW + message);
			break;
		case BAD:
			p.sendMessage(ChatColor.GRAY + message);
			break;
		case ERROR:
			p.sendMessage(ChatColor.DARK_RED + message);
			break;
		}
	}
}
