package dk.tordalix.core;

import org.bukkit.plugin.java.JavaPlugin;

public class TegnerCore extends JavaPlugin {

    /**
     * This gets run every time the server enables the plugin.
     */
    public void onEnable() {
        getLogger().info("-------- TegnerCore --------");
        // Writes the bundled config.yml only when none exists yet, so the "update" flag read below
        // is present on a first start and existing edits are never overwritten.
        saveDefaultConfig();

        // If the config is set to true, try to download a new version of TegnerCore
        if (getConfig().getBoolean("update"))
            new Updater(this, 85461, this.getFile(), Updater.UpdateType.DEFAULT, true);

        getLogger().info("-------- TegnerCore --------");

    }

    /**
     * This function is called when the server or plugin disables the plugin.
     */
    public void onDisable() {
        getLogger().info("-------- TegnerCore --------");
        getLogger().info("Disabling TegnerCore...");
        getLogger().info("Successfully disabled TegnerCore, no other plugin there is using TegnerCore will no longer work before TegnerCore is enabled again!");
        getLogger().info("-------- TegnerCore --------");
    }
}
