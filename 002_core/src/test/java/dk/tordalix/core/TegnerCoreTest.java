/*
 * Tests TegnerCore's enable and disable. The config is deleted before each test, enable loads and
 * enables the plug-in and returns the captured output, and plug-ins are disabled afterwards. The
 * tests check that the bundled config is written with update: true and the updater is reached,
 * that an existing config with update: false is kept and the updater is skipped, and that
 * disabling logs its two lines.
 */
package dk.tordalix.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The plug-in as the stand-in server loads it. */
class TegnerCoreTest {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PluginManager plugins = Bukkit.getServer().getPluginManager();
	private final Path config = Path.of("plugins/TegnerCore/config.yml");

	@BeforeEach
	void start() throws Exception {
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// deleteIfExists does not throw when a previous test left no file.
		Files.deleteIfExists(config);
	}

	@AfterEach
	void stop() {
		plugins.disablePlugins();
	}

	private String enable() throws Exception {
		plugins.loadPlugin(new File("target/classes"));
		plugins.enablePlugins();
		return out.toString(StandardCharsets.UTF_8);
	}

	@Test
	void enableWritesTheBundledConfigAndReachesTheUpdater() throws Exception {
		assertTrue(enable().contains("Updater stand-in"));
		assertEquals("update: true\n", Files.readString(config));
	}

	@Test
	void enableKeepsAnExistingConfigAndSkipsTheUpdaterWhenUpdateIsOff() throws Exception {
		Files.createDirectories(config.getParent());
		Files.writeString(config, "update: false\n");
		// No updater line may appear at all when the existing config turns updating off.
		assertFalse(enable().contains("Updater"));
		assertEquals("update: false\n", Files.readString(config));
	}

	@Test
	void disableLogsItsLines() throws Exception {
		enable();
		plugins.disablePlugins();
		// The two log lines must be adjacent and in this order.
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("[TegnerCore] Disabling TegnerCore...\n[TegnerCore] Successfully disabled TegnerCore"));
	}
}
