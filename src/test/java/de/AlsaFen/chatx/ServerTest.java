package de.AlsaFen.chatx;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import org.bukkit.configuration.file.YamlConfiguration;

import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.common.ProjectChat;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.StandInServer;

/**
 * Starts ProjectChat in the stand-in server, as a server does, on a data folder of its own for
 * each test.
 */
public abstract class ServerTest {

	/**
	 * Each test gets a fresh data folder, removed afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected StandInServer server;

	protected File folder() {
		return new File(tmp.getRoot(), "ProjectChat");
	}

	protected void start(String... permissionPlugins) throws Exception {
		server = new StandInServer(folder());
		server.start(permissionPlugins);
	}

	/** Stops the server, which saves, and starts a new one on the same data folder. */
	protected void restart() throws Exception {
		server.stop();
		start();
	}

	@After
	public void stop() {
		// Tests that stop the server themselves set it to null, so it is not stopped twice.
		if(server != null) {
			server.stop();
		}
	}

	/** An EasyConfig of a ProjectChat on the test's data folder, without starting the plug-in. */
	protected EasyConfig easyConfig() {
		ProjectChat plugin = new ProjectChat();
		// The server here is never started, so the plug-in is not enabled.
		plugin.init(new StandInServer(folder()), "ProjectChat", folder());
		return new EasyConfig(plugin);
	}

	protected void write(String file, String yaml) throws IOException {
		// Creates the folder so files can be written before the server starts.
		folder().mkdirs();
		Files.write(new File(folder(), file).toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	protected YamlConfiguration saved(String file) {
		return YamlConfiguration.loadConfiguration(new File(folder(), file));
	}

	protected void join(String... names) {
		for(String n : names) {
			server.join(n);
		}
	}

	protected void type(String name, String text) {
		server.type(name, text);
	}

	/** The last message the player received, or null. */
	protected String last(String name) {
		List<String> r = server.getPlayer(name).getReceived();
		return r.isEmpty() ? null : r.get(r.size() - 1);
	}

	protected static void await(Callable<Boolean> condition) throws Exception {
		// Waits at most 100 × 50 ms = 5 seconds and returns silently on timeout, so callers assert
		// afterwards.
		for(int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
		}
	}
}
