// Stand-in for Minecraft's SoundSource: the category a sound plays in.
package net.minecraft.sounds;

public enum SoundSource {
    MUSIC, HOSTILE, AMBIENT
}
