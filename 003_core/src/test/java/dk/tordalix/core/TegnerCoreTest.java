/*
 * A single test covers both halves of the config rule. Enabling with no file writes the bundled
 * text; after the file is edited, enabling again must leave the edit untouched. Disabling must log
 * its two lines in order.
 */
package dk.tordalix.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;

/** The plug-in as the stand-in server loads it. */
class TegnerCoreTest {
	private final PluginManager plugins = Bukkit.getServer().getPluginManager();
	private final Path config = Path.of("plugins/TegnerCore/config.yml");

	@Test
	void enableWritesTheBundledConfigOnlyWhenNoneExistsAndDisableLogs() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		Files.deleteIfExists(config);
		plugins.loadPlugin(new File("target/classes"));
		plugins.enablePlugins();
		assertEquals("# TegnerCore reads no key from this file.\n", Files.readString(config));
		Files.writeString(config, "edited: true\n");
		// Enabled again without deleting the file, so the bundled copy must not overwrite the
		// edit.
		plugins.enablePlugins();
		assertEquals("edited: true\n", Files.readString(config));
		plugins.disablePlugins();
		assertTrue(out.toString(StandardCharsets.UTF_8).contains("[TegnerCore] Disabling TegnerCore...\n[TegnerCore] Successfully disabled TegnerCore"));
	}
}
