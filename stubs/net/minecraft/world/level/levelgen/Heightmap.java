// Stand-in for Minecraft's Heightmap: the kinds of height the mod asks for.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
