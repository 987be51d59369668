// Stand-in for Minecraft's SoundInstance: a sound the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation getLocation();
    float getVolume();

    enum Attenuation {
        NONE
    }
}
