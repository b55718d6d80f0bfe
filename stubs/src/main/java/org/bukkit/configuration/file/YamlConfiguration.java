// Stand-in for the Bukkit server API: a missing file gives an empty configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.exists())
			try (Reader in = new FileReader(file)) {
				Map<String, Object> values = yaml().load(in);
				if (values != null)
					config.values.putAll(values);
			} catch (IOException e) {
				e.printStackTrace();
			}
		return config;
	}
}
