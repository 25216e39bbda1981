/*
 * Checks where prefixes and permissions come from when Vault or PermissionsEx is loaded. The
 * prefix is placed before the coloured name in the Global format, and a missing permission gives a
 * red refusal line to the sender.
 */
package de.AlsaFen.chatx.compatibel;

import static org.junit.Assert.assertEquals;

import net.milkbowl.vault.chat.Chat;

import org.junit.Test;

import de.AlsaFen.chatx.ServerTest;
import ru.tehkode.permissions.bukkit.PermissionsEx;

/** Prefixes and permissions come from Vault, else PermissionsEx, else the server. */
public class PEXHandlerTest extends ServerTest {

	@Test
	public void vaultGivesPrefixesAndPermissions() throws Exception {
		start("Vault");
		// Only Alice is op; Bob, who holds no node, is refused /pchat create because Vault's
		// Permission asks the player, and the player falls back to op when no default is declared.
		server.join("Alice").setOp(true);
		join("Bob");
		server.getServicesManager().getRegistration(Chat.class).getProvider().setPlayerPrefix(server.getPlayer("Bob"), "&b[VIP]");
		type("Bob", "hi");
		assertEquals("§7[Global] §b[VIP]§fBob§7: §fhi", last("Alice"));
		type("Alice", "hi");
		assertEquals("§7[Global] §fAlice§7: §fhi", last("Bob"));
		type("Bob", "/pchat create Shop");
		assertEquals("§cYou have no permission to do that.", last("Bob"));
	}

	@Test
	public void permissionsExGivesPrefixesAndTalkPermissionPerChannel() throws Exception {
		start("PermissionsEx");
		join("Alice", "Bob");
		server.perm("Alice", "pchat.talk");
		// pchat.talk.Trade lets Bob speak only in Trade, while Alice's plain pchat.talk covers
		// Global, so the talk permission is checked per channel.
		server.perm("Bob", "pchat.talk.Trade");
		PermissionsEx.getUser("Alice").setPrefix("&a[Mod]");
		type("Alice", "hi");
		assertEquals("§7[Global] §a[Mod]§fAlice§7: §fhi", last("Bob"));
		type("Bob", "hi");
		assertEquals("§cBob, you may not speak in Global.", last("Bob"));
		type("Bob", "/pchat join Trade");
		type("Bob", "deal");
		assertEquals("§7[§fTrade§7] §fBob§7: §fdeal", last("Bob"));
	}
}
