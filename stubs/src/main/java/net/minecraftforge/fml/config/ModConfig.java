// Plain stand-in for Forge: one mod config file, named <modid>-<type>.toml.
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase() + ".toml";
    }

    public void load(Path configDir) { spec.load(configDir.resolve(fileName)); }

    /**
     * Only COMMON here; Forge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }
}
