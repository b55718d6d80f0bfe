/*
 * Stand-in for the Bukkit server API, not the real server: loads each plug-in in a class loader of
 * its own that sees the plug-ins loaded before it, registers its plugin.yml commands, enables and
 * disables the plug-ins, and hands events to the @EventHandler methods of their listeners.
 */
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final SimpleCommandMap commandMap;
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Listener> listeners = new ArrayList<>();
	private ClassLoader parent = getClass().getClassLoader();

	public PluginManager(SimpleCommandMap commandMap) {
		this.commandMap = commandMap;
	}

	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, parent);
		parent = loader;
		JavaPlugin.loader = loader;
		JavaPlugin.description = new PluginDescriptionFile(loader.findResource("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(JavaPlugin.description.getMain()).getConstructor().newInstance();
		for (Map.Entry<String, Map<String, Object>> entry : JavaPlugin.description.getCommands().entrySet()) {
			PluginCommand command = new PluginCommand(entry.getKey(), plugin);
			command.setUsage((String) entry.getValue().getOrDefault("usage", "/<command>"));
			commandMap.register(JavaPlugin.description.getName(), command);
		}
		plugins.add(plugin);
		return plugin;
	}

	public void enablePlugins() {
		for (JavaPlugin plugin : plugins)
			plugin.onEnable();
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins)
			plugin.onDisable();
		plugins.clear();
		listeners.clear();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
	}
}
