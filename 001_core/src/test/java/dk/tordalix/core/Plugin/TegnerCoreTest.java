/*
 * Checks TegnerCore's enable, commands, login notice and disable as the server runs them. A local
 * HTTP server on a free port answers every request with the served version followed by a newline.
 * The proxy properties route the plug-in's URL fetch through that server, so the update check
 * reads served as the newest version. Before each test the config and debug log are deleted and
 * output is captured; after each test the plug-ins are disabled.
 */
package dk.tordalix.core.Plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The plug-in as the stand-in server loads it; a local server, reached through the proxy properties, serves the update file. */
class TegnerCoreTest {
	private static HttpServer updates;
	private static String served;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final Server server = Bukkit.getServer();
	private final File config = new File("plugins/TegnerCore/config.yml");
	private final File debugLog = new File("plugins/TegnerCore/logs/debugLog.txt");

	@BeforeAll
	static void serveUpdates() throws Exception {
		// Port 0 lets the system pick a free port, which getAddress().getPort() reports later.
		updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", exchange -> {
			// served is read on each request, so a test can change it before enabling. The newline
			// ends the line that readLine returns.
			byte[] body = (served + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		updates.start();
		// The host is set once, but the port is set before each test because one test points it at
		// port 1.
		System.setProperty("http.proxyHost", "127.0.0.1");
	}

	@BeforeEach
	void start() {
		System.setProperty("http.proxyPort", String.valueOf(updates.getAddress().getPort()));
		// This differs from the plug-in's version, 1.0.0, so a new version is reported.
		served = "2.0.0";
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		config.delete();
		debugLog.delete();
	}

	@AfterEach
	void stop() {
		server.getPluginManager().disablePlugins();
	}

	/**
	 * A null config leaves no file, so the plug-in writes its default. The method returns all
	 * output captured so far.
	 */
	private String enable(String configText) throws Exception {
		if (configText != null) {
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(), configText);
		}
		server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugins();
		return out.toString(StandardCharsets.UTF_8);
	}

	private int count(String text) {
		// Counts regex matches by splitting with limit -1, so a match at the very end still
		// counts: "x a x" split on "x" gives 3 parts, so the count is 2.
		return out.toString(StandardCharsets.UTF_8).split(text, -1).length - 1;
	}

	@Test
	void enableWritesTheConfigAndTellsOfANewVersion() throws Exception {
		String console = enable(null);
		assertEquals("checkForUpdates: true\ndebug: false\n", Files.readString(config.toPath()));
		assertTrue(console.contains("Version 2.0.0 of TegnerCore is out"));
		assertFalse(console.contains("debug mode"));
		// The stats error reaches the console even without debug mode; only debug mode also writes
		// it to the debug log.
		assertTrue(console.contains("Error while submitting stats..."));
		assertFalse(debugLog.exists());
	}

	@Test
	void debugModeWarnsAndLogsTheStatsFailure() throws Exception {
		// This equals the plug-in's own version, so no update is reported.
		served = "1.0.0";
		String console = enable("checkForUpdates: true\ndebug: true\n");
		assertTrue(console.contains("Remember that debug mode is enabled."));
		assertTrue(console.contains("TegnerCore is up to date"));
		assertEquals(List.of("Error while submitting stats:", "java.io.IOException: The stats server can't be reached from here"), Files.readAllLines(debugLog.toPath()));
	}

	@Test
	void theUpdateCheckIsSkippedWhenOffAndAnUnreachableServerIsNoUpdate() throws Exception {
		assertFalse(enable("checkForUpdates: false\n").contains("TegnerCore is up to date"));
		server.getPluginManager().disablePlugins();
		// Nothing listens on port 1, so the fetch fails. A failed fetch counts as no update, and
		// deleting the config turns the check back on.
		System.setProperty("http.proxyPort", "1");
		config.delete();
		assertTrue(enable(null).contains("TegnerCore is up to date"));
	}

	@Test
	void tcAnswersPlayersByPermissionAndRefusesTheConsole() throws Exception {
		enable(null);
		// Expected results: /tc, ? and help each give help (3 times), while v and version give the
		// version (2 times). Bob is refused twice, the console once, and an unknown subcommand
		// prints the usage.
		for (String line : List.of("join Alice tegnercore.help tegnercore.version", "join Bob", "Alice /tc", "Alice /tc ?", "Alice /tc help",
				"Alice /tc v", "Alice /tc version", "Bob /tc", "Bob /tc v", "/tc", "Alice /tc other"))
			server.run(line);
		assertEquals(3, count("\\[Alice\\] .*Help for TegnerCore!"));
		assertEquals(2, count("\\[Alice\\] .*Version of TegnerCore is 1.0.0"));
		assertEquals(2, count("\\[Bob\\] .*You dont have perm to do this..."));
		// The leading newline matches only a line without a "[Name] " prefix, which is the
		// console's line.
		assertEquals(1, count("\nThis command can only be run by a player."));
		assertEquals(1, count("\\[Alice\\] /tc \\[help\\|version\\]"));
	}

	@Test
	void loginTellsOnlyNotifiedPlayersOfANewVersion() throws Exception {
		enable(null);
		server.run("join Ann tegnercore.notify");
		server.run("join Ben");
		assertEquals(1, count("\\[Ann\\] .*Version 2.0.0 of TegnerCore is out"));
		// Ben lacks the notify permission and is expected to receive nothing at all.
		assertEquals(0, count("\\[Ben\\]"));
	}

	@Test
	void disableSaysSo() throws Exception {
		enable(null);
		server.getPluginManager().disablePlugins();
		assertEquals(1, count("TegnerCore is now disabled!"));
	}
}
