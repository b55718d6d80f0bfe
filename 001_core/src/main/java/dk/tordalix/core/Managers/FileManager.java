package dk.tordalix.core.Managers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class FileManager {
	private File file;
	
	public FileManager(JavaPlugin plugin, String path){
		this.file=new File(plugin.getDataFolder(), path);
	}
	
	/**
	 * Writes the line to the file, making its folders. false appends; true starts the file anew.
	 */
	public void whrite(String line, boolean newFile) throws IOException {
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file, !newFile)) {
			writer.write(line + System.lineSeparator());
		}
	}
}
