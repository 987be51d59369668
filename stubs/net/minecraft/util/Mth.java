// Stand-in for Minecraft's Mth: the maths helpers the mod calls.
package net.minecraft.util;

public final class Mth {
    public static int m_14045_(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
    public static int m_14107_(double value) { return (int) Math.floor(value); }
}
