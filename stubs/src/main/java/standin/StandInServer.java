// Stand-in for the Minecraft server that hosts ProjectChat: it plays the host's part and no more.
// No world, no network: players join, type and quit through console lines or these methods.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Console lines: "join NAME", "quit NAME", "NAME: text" (a line starting with / is a command),
 * "op NAME", "perm NAME NODE", "stop".
 */
public class StandInServer implements Server {

	private final File dataFolder;
	private final Logger logger = Logger.getLogger("StandInServer");
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ServicesManager servicesManager = new ServicesManager();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final List<PluginCommand> commands = new ArrayList<PluginCommand>();

	/** @param dataFolder the data folder of the plug-in that plugin.yml names */
	public StandInServer(File dataFolder) {
		this.dataFolder = dataFolder;
		Bukkit.setServer(this);
	}

	/**
	 * Enables the permission plug-ins named ("Vault", "PermissionsEx"), then creates the main class
	 * that plugin.yml names, in a class loader of its own as a server does, and enables it.
	 */
	@SuppressWarnings("unchecked")
	public void start(String... permissionPlugins) throws Exception {
		for(String name : permissionPlugins) {
			JavaPlugin p = name.equals("Vault") ? new Vault() : new PermissionsEx();
			enable(p, name, new File(dataFolder.getAbsoluteFile().getParentFile(), name));
		}
		URL yml = StandInServer.class.getClassLoader().getResource("plugin.yml");
		Map<String, Object> desc;
		try(InputStream in = yml.openStream()) {
			desc = (Map<String, Object>) new Yaml().load(in);
		}
		Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) desc.get("commands");
		for(Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
			List<String> aliases = (List<String>) c.getValue().get("aliases");
			commands.add(new PluginCommand(c.getKey(), aliases == null ? Collections.<String>emptyList() : aliases,
					String.valueOf(c.getValue().get("usage"))));
		}
		Map<String, Map<String, Object>> perms = (Map<String, Map<String, Object>>) desc.get("permissions");
		if(perms != null) {
			for(Map.Entry<String, Map<String, Object>> p : perms.entrySet()) {
				// A node with no default gets the text "null" here, so no one holds it; Bukkit
				// gives such a node to ops.
				pluginManager.setPermissionDefault(p.getKey(), String.valueOf(p.getValue().get("default")));
			}
		}
		String main = String.valueOf(desc.get("main"));
		String own = main.substring(0, main.indexOf('.') + 1);
		String root = yml.toString();
		ClassLoader loader = new PluginClassLoader(new URL(root.substring(0, root.length() - "plugin.yml".length())), own);
		enable((JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance(), String.valueOf(desc.get("name")), dataFolder);
	}

	private void enable(JavaPlugin p, String name, File folder) {
		p.init(this, name, folder);
		pluginManager.addPlugin(p);
		p.onEnable();
	}

	/** Disables the plug-ins, the last enabled first. */
	public void stop() {
		List<Plugin> all = pluginManager.getPlugins();
		Collections.reverse(all);
		for(Plugin p : all) {
			((JavaPlugin) p).onDisable();
		}
		scheduler.cancelAllTasks();
	}

	/** A player comes online; the join message that the listeners leave is broadcast. */
	public Player join(String name) {
		Player p = getPlayer(name);
		if(p != null) {
			return p;
		}
		p = new Player(name);
		players.put(name.toLowerCase(), p);
		PlayerJoinEvent e = new PlayerJoinEvent(p, name + " joined the game");
		pluginManager.callEvent(e);
		broadcast(e.getJoinMessage());
		return p;
	}

	public void quit(String name) {
		Player p = getPlayer(name);
		if(p != null) {
			PlayerQuitEvent e = new PlayerQuitEvent(p, p.getName() + " left the game");
			pluginManager.callEvent(e);
			players.remove(name.toLowerCase());
			broadcast(e.getQuitMessage());
		}
	}

	/** What a player types: a command when it starts with /, else a chat line. */
	public void type(String name, String text) {
		Player p = getPlayer(name);
		if(p == null) {
			System.out.println(name + " is not online");
		} else if(text.startsWith("/")) {
			String[] words = text.substring(1).trim().split(" +");
			PluginCommand c = getPluginCommand(words[0]);
			if(c == null) {
				p.sendMessage("Unknown command.");
			} else if(!c.getExecutor().onCommand(p, c, words[0], Arrays.copyOfRange(words, 1, words.length))) {
				// The usage is sent as written; Bukkit replaces <command> in it with the label
				// typed.
				p.sendMessage(c.getUsage());
			}
		} else {
			AsyncPlayerChatEvent e = new AsyncPlayerChatEvent(p, text);
			// Fired on the typing thread here; the real server fires this event off its main
			// thread.
			pluginManager.callEvent(e);
			if(!e.isCancelled()) {
				broadcast("<" + p.getName() + "> " + text);
			}
		}
	}

	/** A permission for a player: to PermissionsEx where it runs, else to the player itself. */
	public void perm(String name, String node) {
		if(pluginManager.getPlugin("PermissionsEx") != null) {
			PermissionsEx.getUser(name).addPermission(node);
		} else if(getPlayer(name) != null) {
			getPlayer(name).addPermission(node);
		}
	}

	private void broadcast(String message) {
		if(message != null) {
			for(Player p : getOnlinePlayers()) {
				p.sendMessage(message);
			}
		}
	}

	/** Carries out one console line; false for "stop". */
	public boolean handle(String line) {
		String[] w = line.trim().split(" +", 3);
		if(w[0].endsWith(":") && w[0].length() > 1) {
			type(w[0].substring(0, w[0].length() - 1), line.substring(line.indexOf(':') + 1).trim());
		} else if(w[0].equals("stop")) {
			return false;
		} else if(w[0].equals("join") && w.length > 1) {
			join(w[1]);
		} else if(w[0].equals("quit") && w.length > 1) {
			quit(w[1]);
		} else if(w[0].equals("op") && w.length > 1 && getPlayer(w[1]) != null) {
			getPlayer(w[1]).setOp(true);
		} else if(w[0].equals("perm") && w.length > 2) {
			perm(w[1], w[2]);
		} else if(!w[0].isEmpty()) {
			System.out.println("Lines: join NAME | quit NAME | NAME: text | op NAME | perm NAME NODE | stop");
		}
		return true;
	}

	/**
	 * Arguments: the plug-in's data folder (default plugins/ProjectChat), and Vault or
	 * PermissionsEx to start that stand-in too. Reads console lines until "stop" or the end.
	 */
	public static void main(String[] args) throws Exception {
		File folder = new File("plugins/ProjectChat");
		List<String> perms = new ArrayList<String>();
		for(String a : args) {
			if(a.equals("Vault") || a.equals("PermissionsEx")) {
				perms.add(a);
			} else {
				folder = new File(a);
			}
		}
		StandInServer server = new StandInServer(folder);
		server.start(perms.toArray(new String[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while((line = in.readLine()) != null && server.handle(line)) {
			// next line
		}
		server.stop();
	}

	@Override
	public Logger getLogger() {
		return logger;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public Player getPlayer(String name) {
		// Exact name, case ignored; Bukkit's getPlayer also takes the start of a name.
		return players.get(name.toLowerCase());
	}

	@Override
	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		for(PluginCommand c : commands) {
			if(c.getLabel().equalsIgnoreCase(name)) {
				return c;
			}
			for(String a : c.getAliases()) {
				if(a.equalsIgnoreCase(name)) {
					return c;
				}
			}
		}
		return null;
	}

	/** Loads the plug-in's own package itself, so every start begins with fresh static state. */
	private static class PluginClassLoader extends URLClassLoader {

		private final String own;

		PluginClassLoader(URL root, String own) {
			super(new URL[] {root}, StandInServer.class.getClassLoader());
			this.own = own;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized(getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if(c == null && name.startsWith(own)) {
					c = findClass(name);
				}
				return c != null ? c : super.loadClass(name, resolve);
			}
		}
	}
}
