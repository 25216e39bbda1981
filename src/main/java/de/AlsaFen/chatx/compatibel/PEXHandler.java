/*
 * Adapts permission checks and chat prefixes to whichever permission plugin is present, trying
 * Vault first and PermissionsEx second, and falls back to Bukkit's own permission and operator
 * checks. The constructor makes this choice once and keeps it in permissionPlugin. It also
 * registers a "pex" string group holding a PEXPrefix, so prefix lookups from chat templates come
 * back through getPrefix.
 */
package de.AlsaFen.chatx.compatibel;

import de.AlsaFen.chatx.common.ChatStringHandler;
import de.AlsaFen.chatx.workset.ChatStringGroup;

import net.milkbowl.vault.Vault;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class PEXHandler {
	private Plugin permissionPlugin;
	public PEXHandler(){
		Plugin v = Bukkit.getPluginManager().getPlugin("Vault");
		if (v instanceof Vault){
			permissionPlugin = v;
			System.out.println("[ProjectChat][Permission] Load Vault...");
		} else {
			Plugin p = Bukkit.getPluginManager().getPlugin("PermissionsEx");
			if (p instanceof PermissionsEx){
				permissionPlugin = p;
				System.out.println("[ProjectChat][Permission] Load PermissionEx...");
			} 
		}
		ChatStringGroup g = new ChatStringGroup("pex");
		g.addVar(new PEXPrefix(this));
		ChatStringHandler.registerGroup(g);
		// Without either plugin, permissionPlugin stays null and every check below uses the Bukkit
		// fallbacks.
		if (permissionPlugin == null){
			System.out.println("[ProjectChat][Permission] Failed to load Permission Plugin...");
		}
	}
	/**
	 * Returns the PermissionsEx user's prefix, or the prefix from Vault's chat provider. When
	 * neither path returns, an online operator gets a coloured OP tag and anyone else gets an
	 * empty string, which PEXPrefix treats as having no prefix.
	 */
	public String getPrefix(String name){
		if (permissionPlugin instanceof PermissionsEx){
			PermissionUser u = PermissionsEx.getUser(name);
			if (u != null)
				return u.getPrefix();
		}else if (permissionPlugin instanceof Vault){
			RegisteredServiceProvider<Chat> chatProvider = Bukkit.getServer().getServicesManager().getRegistration(Chat.class);
		    if (chatProvider != null) {
		        Chat chat = chatProvider.getProvider();
		        return chat.getPlayerPrefix(Bukkit.getPlayer(name));
		    } 
		}
		
		Player p = Bukkit.getPlayer(name);
		if (p != null){
			if (p.isOp())
				return "&4[OP]&f";
		}
		return "";
	}
	public boolean hasPermission(String name, String permission){
		if (permissionPlugin instanceof PermissionsEx){
			PermissionUser u = PermissionsEx.getUser(name);
			if (u != null)
				return u.has(permission);
		}else if (permissionPlugin instanceof Vault){
			RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServer().getServicesManager().getRegistration(Permission.class);
		    if (permissionProvider != null) {
			    Permission per = permissionProvider.getProvider();
			    return per.has(Bukkit.getPlayer(name), permission);
		    }
		}
		// This line is reached when no plugin answered. The name must belong to an online player
		// here, because the lookup result is used directly, and operator status grants every
		// permission.
		if (Bukkit.getPlayer(name).hasPermission(permission) || Bukkit.getPlayer(name).isOp())
			return true;
			
		return false;
	}
	public String getDefaultPrefix() {
		if (permissionPlugin instanceof PermissionsEx){
			// Only PermissionsEx supplies a default group prefix; with Vault or with no plugin the
			// result is empty.
			return PermissionsEx.getPermissionManager().getDefaultGroup().getPrefix();
		}
		return "";
	}
}
