package de.AlsaFen.chatx.IRC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import de.AlsaFen.chatx.ServerTest;

/** The IRC relay against a small IRC peer on this machine. */
public class IRCChannelTest extends ServerTest {

	/**
	 * Only the host is given here; the first test appends username and password under IRC.Dev, the
	 * second leaves them out.
	 */
	private static final String CONFIG = "IRC:\n  Dev:\n    server: 127.0.0.1\n";

	@Test
	public void aChannelWithAnIrcEntryIsRelayedBothWays() throws Exception {
		write("config.yml", CONFIG + "    username: ProjectChat\n    password: secret\n");
		// The listener is bound before start(), so the connection made on joining Dev waits in the
		// backlog instead of being refused.
		try(ServerSocket irc = new ServerSocket(6667, 5, InetAddress.getByName("127.0.0.1"))) {
			irc.setSoTimeout(5000);
			start();
			join("Alice", "Bob");
			type("Alice", "/pchat join Dev");
			try(Socket peer = irc.accept()) {
				peer.setSoTimeout(5000);
				BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "UTF-8"));
				Writer out = new OutputStreamWriter(peer.getOutputStream(), "UTF-8");
				// The password line keeps a trailing space, and the USER line is checked by its
				// prefix only.
				assertEquals("PASS secret ", in.readLine());
				assertEquals("NICK ProjectChat", in.readLine());
				assertTrue(in.readLine().startsWith("USER ProjectChat "));
				// Replies 001, 004 and 005 complete the registration; JOIN #Dev is read only after
				// they are written.
				out.write(":irc.test 001 ProjectChat :Welcome\r\n:irc.test 004 ProjectChat irc.test\r\n:irc.test 005 ProjectChat :ok\r\n");
				out.flush();
				assertEquals("JOIN #Dev", in.readLine());

				type("Bob", "/pchat join Dev");
				assertEquals("§eBob joined Dev.", last("Alice"));
				type("Alice", "hi irc");
				// A game chat line goes to IRC as a PRIVMSG whose text is "sender :message" plus a
				// trailing space, while the other member in Dev gets it formatted.
				assertEquals(":ProjectChat PRIVMSG #Dev :Alice :hi irc ", in.readLine());
				assertEquals("§7[§fDev§7] §fAlice§7: §fhi irc", last("Bob"));

				out.write(":carl!c@127.0.0.1 PRIVMSG #Dev :hello from irc\r\n");
				out.flush();
				final String line = "§7[§fDev§7] §fcarl§7: §fhello from irc";
				// Lines from IRC are handled on another thread, so the test polls up to 100 times
				// at 50 ms before asserting.
				await(() -> line.equals(last("Alice")) && line.equals(last("Bob")));
				assertEquals(line, last("Alice"));
				assertEquals(line, last("Bob"));
				// A message containing the word "error" must be relayed like any other.
				out.write(":carl!c@127.0.0.1 PRIVMSG #Dev :an error here\r\n");
				out.flush();
				final String error = "§7[§fDev§7] §fcarl§7: §fan error here";
				await(() -> error.equals(last("Alice")));
				assertEquals(error, last("Alice"));

				type("Alice", "/pchat leave");
				type("Bob", "/pchat leave");
				// QUIT is expected once both members have left Dev.
				assertEquals("QUIT :ProjectChat Disconnected ", in.readLine());
			}
		}
	}

	@Test
	public void missingIrcEntriesGetPlaceholdersAndNoConnection() throws Exception {
		write("config.yml", CONFIG);
		try(ServerSocket irc = new ServerSocket(6667, 5, InetAddress.getByName("127.0.0.1"))) {
			// The short accept timeout makes the "no connection" check end quickly.
			irc.setSoTimeout(300);
			start();
			join("Alice");
			type("Alice", "/pchat join Dev");
			assertEquals("§eYou joined Dev.", last("Alice"));
			try {
				irc.accept().close();
				throw new AssertionError("connected without username and password");
			} catch(SocketTimeoutException expected) {
				// no connection tried
			}
		}
		// Stopping the server saves config.yml, which must then hold the placeholder username
		// "DummyServer" and password "-".
		server.stop();
		server = null;
		YamlConfiguration c = saved("config.yml");
		assertEquals("DummyServer", c.getString("IRC.Dev.username"));
		assertEquals("-", c.getString("IRC.Dev.password"));
	}
}
