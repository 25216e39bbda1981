/*
 * Minimal IRC client that runs as a repeating Bukkit task. connect opens a socket on port 6667 and
 * sends PASS, NICK and USER. Each run then reads one line and advances the registration state in
 * status. It joins #<channel name> after the 004 reply, answers PINGs and hands PRIVMSG lines to
 * the owning IRCChannel. sendMsg and disconnect write through the same writer that run uses, and
 * I/O failures are printed.
 */
package de.AlsaFen.chatx.IRC;

import de.AlsaFen.chatx.common.ChatStringHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

import org.bukkit.scheduler.BukkitRunnable;

public class IRCClient extends BukkitRunnable {
	
	private IRCChannel ic;
	private String server = "irc.freeirc.de";
	private String nick = "ProjectChat";
	private String uIdent = "ExampleIdent";
	
	private String password = "simple_bot";
	
	private BufferedReader reader;
	private BufferedWriter writer;
	
	// -1 = disconnected, 0 = waiting for welcome, 1 = registered, 2 = channel joined
	private int status = 0;
	
	public IRCClient(IRCChannel c) {
		ic = c;
	}
	
	public void sendMsg(String msg) {
		if(writer != null) {
			try {
				msg = ChatStringHandler.convertSymbolsToChar(msg);
				// CR, LF and NUL become spaces so that a chat message cannot end the PRIVMSG line
				// early and start another IRC command.
				msg = msg.replace('\r', ' ').replace('\n', ' ').replace('\0', ' ');
				
				writer.write(":"+nick+" PRIVMSG #"+ic.getName()+" :"+msg+" \r\n");
				writer.flush();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void connect(String pServer, String pUser, String pPassword) {
		server = pServer;
		uIdent = pUser;
		password = pPassword;
		try {
			Socket socket = new Socket(server, 6667);
			if(socket.isConnected()) {
				writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
				reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			
				writer.write("PASS "+ password+" \r\n");
				writer.write("NICK "+ nick+"\r\n");
				writer.write("USER " + uIdent +" 8 * : ProjectChat IRC Bot\r\n");
				writer.flush();
			} else {
				status = -1;
				ic.sendIRCMsg("IRC", "Could not connect to Server "+server);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void disconnect() {
		if(writer == null) {
			return;
		}
		try {
			writer.write("QUIT :ProjectChat Disconnected \r\n");
			writer.flush();
			// Clearing writer turns run, sendMsg and any later disconnect into no-ops.
			reader = null;
			writer = null;
			status = -1;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		if(writer != null && status != -1) {
			try {
				String line = reader.readLine();
				if(line != null) {
					// Until a line containing "004" arrives, only "433" (nickname in use) is
					// reported, and that line is handled no further.
					if(status == 0) {
						if(line.indexOf("004") >= 0) {
							status = 1;
						} else if(line.indexOf("433") >=0) {
							ic.sendIRCMsg("IRC", "Nickname is already in use.");
							return;
						} 
					} else if(status == 1) {
						// JOIN is sent while reading the line after the one that set status 1,
						// whatever that line contains. The line then still falls through to the
						// checks below.
						writer.write("JOIN #"+ic.getName()+"\r\n");
						writer.flush();
						status = 2;
					}
					
					if(line.startsWith("ERROR")) {
						// The server's ERROR command; the text after it is shown.
						ic.sendIRCMsg("IRC", "[#ERROR] "+line.substring(line.indexOf("ERROR")+5));
						return;
					}
					
					// The check uses > 0 because a relayed PRIVMSG line starts with a ":source"
					// prefix, never with the command itself.
					if(line.indexOf("PRIVMSG") > 0) {
						handlePrivatMsg(line);
						return;
					}
					
					if(line.toLowerCase().startsWith("ping")) {
						// substring(5) drops "PING " and echoes the server's token, so "PING :abc"
						// is answered with "PONG :abc".
						writer.write("PONG "+line.substring(5)+"\r\n");
						writer.flush();
						return;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				status = -1;
			}
		}
	}

	private void handlePrivatMsg(String s) {
		// Example: ":nick!user@host PRIVMSG #chan :hello" yields "nick!user@host" between the
		// first ':' and the space before PRIVMSG, which is cut at '!' to "nick". The text after
		// PRIVMSG, " #chan :hello", is then cut after its first ':' to "hello".
		String name = s.substring(s.indexOf(":")+1, s.indexOf("PRIVMSG")-1);
		if( name.indexOf("!") > 0) {
			name = name.substring(0, name.indexOf("!"));
		}
		
		String msg = s.substring(s.indexOf("PRIVMSG")+7);
		msg = msg.substring(msg.indexOf(":")+1);
		ic.sendIRCMsg(name, msg);
	}
	
}
