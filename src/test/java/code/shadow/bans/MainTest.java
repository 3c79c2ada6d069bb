package code.shadow.bans;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs the plug-in on the stand-in server, with the table test_bans new each time.
class MainTest{

	/**
	 * The text row() builds for an unbanned player: Banned 0, with "Not Banned" as both StaffUUID
	 * and Reason.
	 */
	static final String NOT_BANNED = "0 Not Banned Not Banned;";
	/**
	 * Receives every player message, kick and console reply once start redirects System.out here.
	 */
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	PreparedStatement rows;
	Server server;

	@BeforeEach
	void start() throws Exception{
		rows = DriverManager.getConnection("jdbc:mysql://localhost:3306/footybans", "footybans", "footybans")
				.prepareStatement("SELECT * FROM test_bans WHERE UUID=?");
		// Dropped before the server starts, so the plug-in's enable step never meets rows from an
		// earlier test.
		rows.getConnection().createStatement().executeUpdate("DROP TABLE IF EXISTS test_bans");
		new File("target/test-plugins/FootyBans").mkdirs();
		// The copy must exist before new Server runs onEnable, and the stub saveDefaultConfig
		// never overwrites an existing file. Every " bans" becomes " test_bans", so the plug-in's
		// writes land in the test table.
		Files.writeString(Path.of("target/test-plugins/FootyBans/config.yml"), Files.readString(Path.of("src/main/resources/config.yml")).replace(" bans", " test_bans"));
		// Redirected before the server is built, so output printed while enabling is captured too.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(new File("target/test-plugins"));
	}

	@AfterEach
	void stop() throws Exception{
		server.run("stop");
		rows.getConnection().close();
	}

	String run(String... lines) throws Exception{
		// Clearing first means each call returns only what its own lines printed.
		out.reset();
		for(String line : lines) server.run(line);
		return out.toString(UTF_8);
	}

	// A player's rows, each as "Banned StaffUUID Reason;".
	String row(String name) throws Exception{
		// The stub derives the same offline-mode UUID whether or not the name ever joined, so this
		// works for Dave too.
		rows.setString(1, uuid(name));
		ResultSet res = rows.executeQuery();
		String row = "";
		while(res.next()) row += res.getInt("Banned") + " " + res.getString("StaffUUID") + " " + res.getString("Reason") + ";";
		return row;
	}

	String uuid(String name){
		return Bukkit.getOfflinePlayer(name).getUniqueId().toString();
	}

	@Test
	void enableCreatesTableAndFirstJoinInsertsOneRow() throws Exception{
		run("Bob join", "Bob join");
		assertEquals(NOT_BANNED, row("Bob"));
	}

	@Test
	void banKicksAtOnceAndAtEveryJoin() throws Exception{
		// The kick prints before the sender's confirmation, and Bob is offline afterwards.
		assertEquals("Bob kicked: §fYou were banned by §bAlice§f for the reason: \n§7spam bots\nAlice < §9FootyBans§7> §fYou banned Bob.\n",
				run("Alice join", "Alice op", "Bob join", "Alice ban Bob spam bots"));
		assertEquals("1 " + uuid("Alice") + " spam bots;", row("Bob"));
		// Bob is offline now.
		assertTrue(run("Alice ban Bob griefing").contains("You banned Bob."));
		assertEquals("1 " + uuid("Alice") + " griefing;", row("Bob"));
		assertTrue(run("Bob join").endsWith("reason: \n§7griefing\n"));
	}

	@Test
	void banRefusesConsoleNonOperatorMissingReasonAndUnknownPlayer() throws Exception{
		run("Alice join", "Alice op", "Bob join");
		assertEquals("console < Command may only be used by players. This allows for ban documentation.\n", run("console ban Bob x"));
		assertEquals("", run("Bob ban Alice x"));
		// With no reason given, the expected reply is the usage text that Command.execute sends
		// when the executor returns false.
		assertEquals("Alice < /ban <player> <reason>\n", run("Alice ban Bob"));
		assertTrue(run("Alice ban Dave x").endsWith("not in the database.\n"));
		// None of the refused bans changed either row.
		assertEquals(NOT_BANNED + NOT_BANNED, row("Alice") + row("Bob"));
	}

	@Test
	void unbanAnswersEachCase() throws Exception{
		run("Alice join", "Alice op", "Bob join", "Carl join", "Alice ban Bob spam");
		assertEquals("", run("Carl unban Bob"));
		assertEquals("console < Player unbanned.\n", run("console unban Bob"));
		assertEquals(NOT_BANNED, row("Bob"));
		// Empty output means no kick on joining after the unban.
		assertEquals("", run("Bob join"));
		assertEquals("console < Player's not banned.\n", run("console unban Bob"));
		assertEquals("console < Player's UUID not in the database.\n", run("console unban Dave"));
	}

	@Test
	void disableClosesTheConnection() throws Exception{
		server.run("stop");
		assertTrue(Main.s.isClosed());
	}
}
