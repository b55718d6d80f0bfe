// Stand-in for the stats service's MetricsLite: its server can't be reached from here, so creating it fails as an unreachable server would.
package dk.tordalix.core.Plugin;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {
	public MetricsLite(Plugin plugin) throws IOException {
		throw new IOException("The stats server can't be reached from here");
	}

	public boolean start() {
		return false;
	}
}
