/*
 * Tests PlayerDataManager built on the loaded TegnerCore. Before each test the plug-in is enabled
 * and Alice's player file is deleted, so every test starts without it; plug-ins are disabled
 * afterwards.
 */
package dk.tordalix.core.Managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** PlayerDataManager as another plug-in calls it while TegnerCore is enabled. */
class PlayerDataManagerTest {
	private final PluginManager plugins = Bukkit.getServer().getPluginManager();
	private final Player alice = new Player("Alice", List.of());
	private PlayerDataManager data;

	@BeforeEach
	void enable() throws Exception {
		// The manager gets the plug-in object returned by loadPlugin before that plug-in is
		// enabled.
		data = new PlayerDataManager(plugins.loadPlugin(new File("target/classes")));
		plugins.enablePlugins();
		new File("plugins/TegnerCore/Players/Alice.yml").delete();
	}

	@AfterEach
	void disable() {
		plugins.disablePlugins();
	}

	@Test
	void createFileStartsAtZeroAndLeavesAnExistingFile() {
		data.createFile(alice);
		assertEquals("Alice", data.getPlayerName("Alice"));
		assertEquals(0, data.getKills("Alice"));
		data.addKill(alice);
		data.addDeath(alice);
		data.addDeath(alice);
		// Calling createFile a second time must keep the counts already stored, not reset them to
		// zero.
		data.createFile(alice);
		assertEquals(1, data.getKills("Alice"));
		assertEquals(2, data.getDeaths("Alice"));
	}

	@Test
	void pointsAreTakenOnlyWhileTheyStayAtZeroOrAbove() {
		data.setPoints("Alice", 5);
		data.addPoints("Alice", 2);
		// 5 + 2 = 7, and taking 8 would drop below zero, so nothing is expected to be taken.
		// Taking 7 afterwards reaches exactly 0 and is allowed.
		data.takePoints("Alice", 8);
		assertEquals(7, data.getPoints("Alice"));
		data.takePoints("Alice", 7);
		assertEquals(0, data.getPoints("Alice"));
	}

	@Test
	void aNameWithoutAFileHasNoData() {
		// A name with no file is expected to give a null name and to report no file.
		assertNull(data.getPlayerName("Nobody"));
		assertFalse(data.fileExists("Nobody"));
	}
}
