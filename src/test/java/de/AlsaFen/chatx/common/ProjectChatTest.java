package de.AlsaFen.chatx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import de.AlsaFen.chatx.ServerTest;

/** The jobs of the plug-in, played through the stand-in server. */
public class ProjectChatTest extends ServerTest {

	@Test
	public void startLoadsConfigAndThemeAndStopSavesChannelsAndPlayers() throws Exception {
		start();
		assertTrue(new File(folder(), "config.yml").isFile());
		// The default theme is leaves, written as a file on start.
		assertTrue(new File(folder(), "leaves.yml").isFile());
		server.join("Alice").setOp(true);
		type("Alice", "/ch create Trade");
		assertEquals("§aChannel Trade is static now.", last("Alice"));
		type("Alice", "hello");
		// The default format puts [OP] before an op's name.
		assertEquals("§7[Global] §4[OP]§f§fAlice§7: §fhello", last("Alice"));
		server.stop();
		// The stop already saved; null keeps the @After from stopping again.
		server = null;
		YamlConfiguration c = saved("config.yml");
		// A static channel is saved with a reference to the default channel's format.
		assertEquals("cs#defaultChannel", c.getString("Channel.Trade.chatFormat"));
		assertEquals("Global", c.getString("Player.Alice.channel"));
	}

	@Test
	public void joinLandsInGlobalAndQuitLeavesTheChannelAndDropsItWhenEmpty() throws Exception {
		start();
		join("Alice", "Bob");
		type("Bob", "hi");
		assertEquals("§7[Global] §fBob§7: §fhi", last("Alice"));
		type("Bob", "/pchat join Trade");
		type("Bob", "/pchat join Trade");
		// Joining Trade twice still lists it once.
		type("Alice", "/pchat");
		assertEquals("§6Channels:\n§71. §fGlobal\n§72. §fTrade", last("Alice"));
		// Bob was Trade's only member, so his quitting drops Trade.
		server.quit("Bob");
		type("Alice", "/pchat");
		assertEquals("§6Channels:\n§71. §fGlobal", last("Alice"));
	}

	@Test
	public void aChannelsJoinAndQuitMessagesReplaceTheServers() throws Exception {
		write("config.yml", "Channel:\n  Global:\n    allowBroadcast:\n      join: Welcome to Global\n      leave: Bye from Global\n");
		start();
		join("Alice", "Bob");
		// The channel's join and leave texts take the place of the server's messages.
		assertEquals("Welcome to Global", last("Alice"));
		server.quit("Bob");
		assertEquals("Bye from Global", last("Alice"));
	}

	@Test
	public void restartKeepsStaticChannelsThePlayersChannelAndMute() throws Exception {
		start();
		server.join("Alice").setOp(true);
		join("Bob");
		type("Alice", "/pchat create Trade");
		type("Bob", "/pchat join Trade");
		type("Alice", "/mute Bob");
		// Restart stops, which saves, and starts again on the same data folder.
		restart();
		join("Alice", "Bob");
		type("Bob", "hi");
		assertEquals("§cBob, you may not speak in Trade.", last("Bob"));
		type("Alice", "/pchat");
		// Static channels are listed ahead of Global.
		assertEquals("§6Channels:\n§71. §fTrade\n§72. §fGlobal", last("Alice"));
	}

	@Test
	public void chatIsFormattedForEachMemberAndGlobalIsRelayedToOtherChannels() throws Exception {
		start();
		join("Alice", "Bob", "Carol");
		type("Carol", "/pchat join Trade");
		type("Alice", "hello");
		for(String p : new String[] {"Alice", "Bob", "Carol"}) {
			// Global chat reaches Carol too, though she is in Trade.
			assertEquals("§7[Global] §fAlice§7: §fhello", last(p));
		}
		type("Carol", "deal");
		assertEquals("§7[§fTrade§7] §fCarol§7: §fdeal", last("Carol"));
		// Trade chat stays out of Global, so Bob still sees Alice's hello.
		assertEquals("§7[Global] §fAlice§7: §fhello", last("Bob"));
	}

	@Test
	public void channelNoticesReachTheOtherMembersButNoGhost() throws Exception {
		write("config.yml", "Player:\n  Dave:\n    flag:\n      ghost: true\n");
		start();
		join("Alice", "Bob", "Dave");
		type("Alice", "/pchat join Trade");
		type("Dave", "/pchat join Trade");
		type("Bob", "/pchat join Trade");
		assertEquals("§eYou joined Trade.", last("Bob"));
		assertEquals("§eBob joined Trade.", last("Alice"));
		// A ghost's joining is not announced to the others.
		assertEquals("§eYou joined Trade.", last("Dave"));
		type("Dave", "boo");
		// A ghost's chat is not heard by the other members.
		assertEquals("§eBob joined Trade.", last("Alice"));
		type("Alice", "/message Bob");
		type("Dave", "/pchat join Alice");
		type("Alice", "psst");
		assertEquals("§d[Alice -> me] §fpsst", last("Bob"));
		// Dave cannot join Alice's private chat by its name.
		assertFalse(server.getPlayer("Dave").getReceived().toString().contains("psst"));
	}

	@Test
	public void ignoredSendersAreNotHeardExceptByPushyMembers() throws Exception {
		start();
		join("Alice", "Bob", "Carol");
		server.perm("Carol", "pchat.pushy");
		type("Bob", "/ignore Alice");
		// /ignore toggles; typing it again ends the ignoring.
		assertEquals("§eYou ignore Alice now.", last("Bob"));
		type("Carol", "/ignore Alice");
		type("Alice", "hi");
		assertEquals("§eYou ignore Alice now.", last("Bob"));
		// Carol has pchat.pushy and hears Alice despite ignoring her.
		assertEquals("§7[Global] §fAlice§7: §fhi", last("Carol"));
		type("Bob", "/ignore Alice");
		assertEquals("§eYou no longer ignore Alice.", last("Bob"));
		type("Alice", "again");
		assertEquals("§7[Global] §fAlice§7: §fagain", last("Bob"));
		type("Bob", "/ignore Bob");
		assertEquals("§cYou cannot ignore yourself.", last("Bob"));
	}

	@Test
	public void colourCodesOfPlayersAreShownOnlyToThoseWithUseColor() throws Exception {
		start();
		join("Alice", "Bob");
		server.perm("Bob", "pchat.use.color");
		type("Alice", "&cred 100%");
		assertEquals("§7[Global] §fAlice§7: §f&cred 100%", last("Alice"));
		// & codes turn into colours only for Bob, who holds pchat.use.color; % stays as typed.
		assertEquals("§7[Global] §fAlice§7: §f§cred 100%", last("Bob"));
	}

	@Test
	public void pchatListsJoinsLeavesCreatesAndRemovesChannels() throws Exception {
		start();
		server.join("Alice").setOp(true);
		join("Bob");
		// /pch and /cx work as /pchat, and $ is allowed in a channel name.
		type("Bob", "/pch join Pay$5");
		assertEquals("§eYou joined Pay$5.", last("Bob"));
		type("Alice", "/pchat");
		assertEquals("§6Channels:\n§71. §fGlobal\n§72. §fPay$5", last("Alice"));
		type("Bob", "/cx leave");
		assertEquals("§eYou left Pay$5.", last("Bob"));
		type("Bob", "back");
		assertEquals("§7[Global] §fBob§7: §fback", last("Alice"));
		type("Alice", "/pchat create Shop");
		type("Alice", "/pchat");
		assertEquals("§6Channels:\n§71. §fShop\n§72. §fGlobal", last("Alice"));
		type("Alice", "/pchat remove Shop");
		assertEquals("§eChannel Shop was removed.", last("Alice"));
		type("Alice", "/pchat");
		assertEquals("§6Channels:\n§71. §fGlobal", last("Alice"));
	}

	@Test
	public void removingAStaticChannelMovesAllItsMembersToGlobal() throws Exception {
		start();
		server.join("Alice").setOp(true);
		join("Bob", "Carol", "Dave");
		type("Alice", "/pchat create Trade");
		for(String p : new String[] {"Bob", "Carol", "Dave"}) {
			type(p, "/pchat join Trade");
		}
		// Removing a static channel moves all of its members to Global.
		type("Alice", "/pchat remove Trade");
		for(String p : new String[] {"Bob", "Carol", "Dave"}) {
			type(p, "here");
			assertEquals("§7[Global] §f" + p + "§7: §fhere", last("Alice"));
		}
		type("Alice", "/pchat");
		assertEquals("§6Channels:\n§71. §fGlobal", last("Alice"));
	}

	@Test
	public void managingChannelsNeedsPchatManageAndAnExistingChannel() throws Exception {
		start();
		server.join("Alice").setOp(true);
		join("Bob");
		type("Bob", "/pchat create Shop");
		assertEquals("§cYou have no permission to do that.", last("Bob"));
		type("Bob", "/pchat remove Global");
		assertEquals("§cYou have no permission to do that.", last("Bob"));
		type("Alice", "/pchat remove Nope");
		// Removing a channel that does not exist gives an error.
		assertEquals("§cChannel Nope does not exist.", last("Alice"));
	}

	@Test
	public void onlyStaticChannelsCanBeJoinedWhenConfigured() throws Exception {
		write("config.yml", "System:\n  allowOnlyStaticChannel: true\n");
		start();
		server.join("Alice").setOp(true);
		join("Bob");
		type("Alice", "/pchat join Trade");
		assertEquals("§cChannel Trade does not exist.", last("Alice"));
		type("Alice", "/message Bob");
		// With allowOnlyStaticChannel, a private chat is refused too, since its channel carries
		// the sender's name.
		assertEquals("§cChannel Alice does not exist.", last("Alice"));
		type("Alice", "/pchat create Trade");
		type("Alice", "/pchat join Trade");
		assertEquals("§eYou joined Trade.", last("Alice"));
	}

	@Test
	public void messageSendsAPrivateMessage() throws Exception {
		start();
		join("Alice", "Bob", "Carol");
		type("Alice", "hi");
		type("Alice", "/msg Bob hello there");
		assertEquals("§d[Alice -> me] §fhello there", last("Bob"));
		assertEquals("§d[Alice -> Bob] §fhello there", last("Alice"));
		// /msg with text sends once and leaves the channel unchanged: Carol's last line is still
		// Alice's hi.
		assertEquals("§7[Global] §fAlice§7: §fhi", last("Carol"));
	}

	@Test
	public void messageToOnePlayerOpensAPrivateChatAndAloneGoesBackToGlobal() throws Exception {
		start();
		join("Alice", "Bob", "Carol");
		type("Alice", "/message Bob");
		assertEquals("§dYou now chat privately with Bob.", last("Alice"));
		type("Alice", "psst");
		assertEquals("§d[you -> Bob] §fpsst", last("Alice"));
		assertEquals("§d[Alice -> me] §fpsst", last("Bob"));
		type("Bob", "ok");
		assertEquals("§d[Bob -> me] §fok", last("Alice"));
		assertFalse(server.getPlayer("Carol").getReceived().toString().contains("psst"));
		// /message without a name goes back to Global.
		type("Alice", "/message");
		type("Alice", "back");
		assertEquals("§7[Global] §fAlice§7: §fback", last("Carol"));
		assertEquals("§7[Global] §fAlice§7: §fback", last("Bob"));
	}

	@Test
	public void messageRefusesYourselfAndOfflinePlayers() throws Exception {
		start();
		join("Alice");
		type("Alice", "/message Alice");
		assertEquals("§cYou cannot chat with yourself.", last("Alice"));
		type("Alice", "/message Zed");
		assertEquals("§cZed is not online.", last("Alice"));
		type("Alice", "/message Zed hi");
		// With text added, an offline target is still refused.
		assertEquals("§cZed is not online.", last("Alice"));
	}

	@Test
	public void muteSilencesAPlayerUntilDemute() throws Exception {
		start();
		join("Alice", "Bob");
		type("Alice", "/mute Bob");
		assertEquals("§eBob is muted.", last("Alice"));
		type("Alice", "/mute Bob");
		assertEquals("§cBob is already muted.", last("Alice"));
		type("Bob", "hi");
		assertEquals("§cBob, you may not speak in Global.", last("Bob"));
		// A muted player's line goes to no one else; only the refusal reaches Bob.
		assertEquals("§cBob is already muted.", last("Alice"));
		type("Alice", "/demute Bob");
		assertEquals("§eBob may speak again.", last("Alice"));
		type("Alice", "/demute Bob");
		assertEquals("§cBob is not muted.", last("Alice"));
		type("Bob", "hi");
		assertEquals("§7[Global] §fBob§7: §fhi", last("Alice"));
		type("Alice", "/mute Zed");
		assertEquals("§cZed is not online.", last("Alice"));
		type("Alice", "/mute");
		// Without an argument, the usage is shown.
		assertEquals("/mute <player>", last("Alice"));
	}
}
