// Stand-in for FML's ModConfig: a config spec registered under a type and file name.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ForgeConfigSpec getSpec() { return spec; }
    public String getFileName() { return fileName; }

    public enum Type {
        COMMON
    }
}
