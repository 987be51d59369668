// Stand-in for Minecraft's AbstractTickableSoundInstance: a sound ticked while it plays, until it stops itself.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/**
 * Looping, delay, pitch, relative and attenuation are only stored in this stub; the real sound
 * engine reads them when playing.
 */
public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected final SoundEvent sound;
    protected final SoundSource source;
    protected final RandomSource random;
    protected boolean looping;
    protected int delay;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected boolean relative;
    protected SoundInstance.Attenuation attenuation;
    private boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
        this.random = random;
    }

    public abstract void tick();
    protected final void m_119609_() { stopped = true; }
    public boolean isStopped() { return stopped; }

    @Override
    public ResourceLocation getLocation() { return sound.location(); }

    @Override
    public float getVolume() { return volume; }
}
