/*
 * Each test starts with the config file deleted and a new plug-in in a world holding Alice as op,
 * Bob without permissions and Carol with worldgive.give only, Dave being alone in nether;
 * assertions compare the printed replies and inventory listings with expected text.
 */
package com.renriren.worldgive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Drives the plug-in through the stand-in server, which loads it from plugin.yml, as typed lines.
class WorldGiveTest {

	private static final PrintStream STDOUT = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// Deleting it makes saveDefaultConfig copy the bundled config again, so a file written by
		// one test does not reach the next.
		new File("plugins/WorldGive/config.yml").delete();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new StandInServer();
		run("world world", "world nether", "join Alice world op", "join Bob world", "join Carol world worldgive.give",
				"join Dave nether");
	}

	@AfterEach
	void stop() {
		System.setOut(STDOUT);
	}

	// Runs the lines and returns what was printed since the last call.
	private String run(String... lines) throws Exception {
		for (String line : lines)
			server.run(line);
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	@Test
	void giveCopiesTheItemsToEveryOtherPlayerInTheWorld() throws Exception {
		run("hold Alice mainhand DIAMOND_SWORD 1");
		// Alice's two stacks reach Bob and Carol only: she is the sender and Dave is in nether.
		assertTrue(run("Alice /wgive give world diamond,5 [mainhand]")
				.contains("Stacks given to each player: 2; players in world given to: 2."));
		assertEquals("Bob: DIAMOND x5\nBob: DIAMOND_SWORD x1\nCarol: DIAMOND x5\nCarol: DIAMOND_SWORD x1\n"
				+ "Alice: DIAMOND_SWORD x1\n", run("inv Bob", "inv Carol", "inv Alice", "inv Dave"));
	}

	@Test
	void verboseToggles() throws Exception {
		assertTrue(run("Alice /wgive verbose").contains("Verbose reports are on."));
		assertTrue(run("Alice /wgive verbose").contains("Verbose reports are off."));
	}

	@Test
	void reloadReadsTheConfigAgain() throws Exception {
		run("console /wgive verbose");
		Files.write(Paths.get("plugins/WorldGive/config.yml"), "messages:\n  reloaded: Read anew\n".getBytes("UTF-8"));
		// The output is just the message from the file written above, so reload read that file
		// anew.
		assertEquals("[CONSOLE] Read anew \n", run("console /wgive reload"));
	}

	@Test
	void helpShowsTheTopicsTheSenderMayUse() throws Exception {
		// Carol holds only worldgive.give, so her help lists give and none of the other topics;
		// Bob, holding nothing, is refused.
		String help = run("Carol /wgive");
		assertTrue(help.contains("/wgive give"));
		assertFalse(help.contains("verbose") || help.contains("reload") || help.contains("permission"));
		assertTrue(run("Bob /wgive").contains("You do not have permission"));
	}

	@Test
	void tabCompletesTheSubcommands() throws Exception {
		assertEquals("[give]\n", run("Alice tab wgive g"));
	}

	@Test
	void giveDropsOnlyWhatDoesNotFit() throws Exception {
		// 2250 is 35 stacks of 64 plus 10, so giving 64 tops the last slot up by 54 and 10 are
		// dropped; all 36 storage slots then show 64.
		run("hold Bob inventory STONE 2250");
		String printed = run("Alice /wgive give world stone,64", "inv Bob");
		assertTrue(printed.contains("Dropped STONE x10 at Bob's feet"));
		// With a newline after each match, length - 1 counts them.
		assertEquals(36, printed.split("Bob: STONE x64").length - 1);
	}

	@Test
	void giveRefusalsChangeNoInventory() throws Exception {
		run("world end", "join Eve end op", "hold Eve mainhand APPLE 1");
		// Five refusals: unknown world, unknown item, a console sender twice and Eve alone in end;
		// afterwards only Eve's apple is listed, so even the valid stone went to no one.
		String printed = run("Alice /wgive give mars stone", "Alice /wgive give world stone ruby",
				"console /wgive give [current] stone", "console /wgive give world [mainhand]",
				"Eve /wgive give [current] [mainhand]");
		assertTrue(printed.contains("No world is called mars."));
		assertTrue(printed.contains("Nothing to give: RUBY"));
		assertEquals(2, printed.split("Only a player can do that.").length - 1);
		assertTrue(printed.contains("No one else is in end."));
		assertEquals("Eve: APPLE x1\n", run("inv Alice", "inv Bob", "inv Carol", "inv Dave", "inv Eve"));
	}

	@Test
	void giveCopiesWornArmourAndShieldInTheSendersWorld() throws Exception {
		run("hold Alice helmet DIAMOND_HELMET 1", "hold Alice boots DIAMOND_BOOTS 1", "hold Alice offhand SHIELD 1");
		// Bob's copies fill storage in the order given, while Alice's listing follows her slot
		// numbers, boots before helmet.
		run("Alice /wgive give [current] [armor]");
		assertEquals("Bob: DIAMOND_HELMET x1\nBob: DIAMOND_BOOTS x1\nBob: SHIELD x1\n"
				+ "Alice: DIAMOND_BOOTS x1\nAlice: DIAMOND_HELMET x1\nAlice: SHIELD x1\n",
				run("inv Bob", "inv Alice", "inv Dave"));
	}

	@Test
	void verboseReportsEachItemAndTargetForItsOwnSenderOnly() throws Exception {
		run("console /wgive verbose");
		// The console is in no world, so stone and dirt each reach all three players in world: six
		// reports.
		assertEquals(6, run("console /wgive give world stone dirt").split(" got ").length - 1);
		assertTrue(run("Alice /wgive give world stone").contains("Stacks given to each player: 1;"));
	}

	@Test
	void permissionsLimitSubcommandsAndCompletions() throws Exception {
		assertEquals(3, run("Bob /wgive give world stone", "Carol /wgive verbose", "Carol /wgive reload")
				.split("You do not have permission").length - 1);
		assertEquals("[give]\n[]\n[[current], world, nether]\n[[offhand], [helmet], [chestplate], [leggings], [boots], "
				+ "[armor]]\n[stone, shield]\n", run("Carol tab wgive ", "Bob tab wgive give ", "Alice tab wgive give ",
						"Alice tab wgive give world [mainhand] [", "Alice tab wgive give world s"));
	}

	@Test
	void messagingSplitsLinesTranslatesColoursAndPluralizes() throws Exception {
		CommandSender sender = new CommandSender("Tester", Collections.<String>emptyList());
		Map<String, String> data = new HashMap<String, String>();
		// %br% splits the text into two messages, & codes become § codes and (s) follows %value%;
		// the unknown key prints nothing.
		Messaging.setMessage("count", "&a%value% item(s)%br%&lsent");
		data.put("%value%", "1");
		Messaging.send("count", sender, data);
		data.put("%value%", "3");
		Messaging.send("count", sender, data);
		Messaging.send("missing", sender);
		assertEquals("[Tester] \u00a7a1 item\n[Tester] \u00a7lsent \n[Tester] \u00a7a3 items\n[Tester] \u00a7lsent \n", run());
	}
}
