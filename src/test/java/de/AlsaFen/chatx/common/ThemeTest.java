/*
 * Checks themes and token filling. The theme named in System.theme is read from its own yml file,
 * and a missing theme file is written from the default theme. ChatStringHandler replaces %...%
 * tokens with constants, group and work vars, and their modifiers.
 */
package de.AlsaFen.chatx.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import de.AlsaFen.chatx.ServerTest;
import de.AlsaFen.chatx.workset.ChatStringGroup;
import de.AlsaFen.chatx.workset.ChatStringVar;

public class ThemeTest extends ServerTest {

	@Test
	public void theConfiguredThemeFormatsWithConstantsGroupsShortAndColor() throws Exception {
		write("config.yml", "System:\n  theme: mine\n");
		write("mine.yml", "Structure:\n  Channel:\n"
				+ "    globalChannel: '%\"Global says\"% %sender[\"short\"][\"3\"]%%msg[\"color\"]%: %msg%'\n");
		start();
		join("Alice", "Bob");
		type("Alice", "&chello");
		assertEquals("Global says Ali§c: &chello", last("Bob"));
		type("Bob", "/pchat join Trade");
		// A message that mine.yml does not define still comes from the default theme.
		assertEquals("§eYou joined Trade.", last("Bob"));
	}

	@Test
	public void registeredGroupsAndNestedWorkVarsFillTokens() {
		ChatStringGroup shop = new ChatStringGroup("shop");
		shop.addVar(new ChatStringVar("price", "5"));
		shop.addVar(new ChatStringVar("owner", "Carl"));
		// The default root makes the bare %shop% read the owner var, giving "Carl".
		shop.setDefaultRoot("owner");
		ChatStringHandler.registerGroup(shop);
		ChatStringHandler.addWorkVar("item:name", "Apple");
		// In the array form each string is split at its colon into name and value, so "who:Bob"
		// fills %who%.
		ChatStringHandler.addWorkVar(new String[] {"none:", "who:Bob"});
		// The output shows "&a" turned into a colour code, so colour translation also covers text
		// outside tokens.
		assertEquals("Bob: Apple costs §a5 at Carl", ChatStringHandler.handleString("%who%: %item['name']% costs &a%shop['price']% at %shop%"));
		// Unknown tokens and unknown group keys both become empty text.
		assertEquals(" costs ", ChatStringHandler.handleString("%nothing% costs %shop['none']%"));
		ChatStringHandler.addWorkVar("fruits", new String[] {"Apple"});
		// List work vars are indexed from 1: ['list']['1'] gives the first element.
		assertEquals("Apple", ChatStringHandler.handleString("%fruits['list']['1']%"));
		// an empty token, a group without ], quotes without an end
		assertEquals("a|b|c|d", ChatStringHandler.handleString("a|%%b|%shop['price'%c|%\"one%d%\"%"));
	}

	@Test
	public void aMissingThemeFileIsWrittenFromTheDefaultTheme() throws Exception {
		write("config.yml", "System:\n  theme: dark\n");
		start();
		// Theme "dark" has no file yet, so start() must write dark.yml from the default theme.
		assertEquals("&e%user% joined %channel%.", saved("dark.yml").getString("Structure.Messages.channelJoin"));
	}

	@Test
	public void aMemberInNoChannelReadsAsAnUnknownName() throws Exception {
		write("config.yml", "System:\n  theme: mine\n  allowOnlyStaticChannel: true\nPlayer:\n  Zed:\n    channel: Trade\n");
		write("mine.yml", "Structure:\n  Channel:\n    globalChannel: '%channel[\"Zed\"]%%sender%: %msg%'\n");
		// The expected output shows %channel["Zed"]% giving empty text, since Zed ends up in no
		// channel.
		start();
		join("Zed", "Alice");
		type("Alice", "hi");
		assertEquals("Alice: hi", last("Alice"));
	}
}
