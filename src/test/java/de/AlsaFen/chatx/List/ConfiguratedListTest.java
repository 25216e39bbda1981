/*
 * Checks matching in the configured lists. Entries and queries may hold * masks, and a whitelist
 * answers true for a match while a blacklist inverts that. The lists are read from List.<name> in
 * config.yml, and channel lists from List.Channel.<name>.
 */
package de.AlsaFen.chatx.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

import de.AlsaFen.EasyConfig.EasyConfig;
import de.AlsaFen.chatx.ServerTest;
import de.AlsaFen.chatx.Channel.Channel;

public class ConfiguratedListTest extends ServerTest {

	@Test
	public void entriesMatchAMaskForWhiteAndBlackLists() throws Exception {
		write("config.yml", "List:\n  names: [Alice, Bob]\n  Channel:\n    chats: [Trade, 'He*']\n");
		EasyConfig config = easyConfig();
		ConfiguratedStringList names = new ConfiguratedStringList("names");
		config.registerConfigurable(names);
		// A mask works on either side: the queried "Al*" matches the entry Alice, and below, the
		// stored 'He*' matches the channel Help; without a mask the whole name must match, so "Bo"
		// fails.
		assertTrue(names.isInList("Al*"));
		assertTrue(names.isInList("*ob"));
		assertTrue(names.isInList("Bob"));
		assertFalse(names.isInList("Bo"));
		assertFalse(names.isInList("Carl"));
		// As a BLACKLIST each answer flips: a match gives false, and a name not in the list gives
		// true.
		names.setType(ConfiguratedList.ListType.BLACKLIST);
		assertFalse(names.isInList("Al*"));
		assertTrue(names.isInList("Carl"));

		ConfiguratedPlayerList players = new ConfiguratedPlayerList("ops");
		// Entries can also be added in code without a configuration; "Al" has no mask, so "Alf"
		// does not match.
		players.addEntry(new Player("Al"));
		assertTrue(players.isInList(new Player("Al")));
		assertFalse(players.isInList(new Player("Alf")));
		ConfiguratedChannelList channels = new ConfiguratedChannelList("chats");
		config.registerConfigurable(channels);
		assertTrue(channels.isInList(new Channel("Trade")));
		assertTrue(channels.isInList(new Channel("Help")));
		assertFalse(channels.isInList(new Channel("Global")));
	}
}
