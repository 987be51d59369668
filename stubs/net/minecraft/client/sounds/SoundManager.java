// Stand-in for Minecraft's SoundManager: the playing sounds, ticked, with each start and stop recorded.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;

/**
 * Play and stop here only edit a list and write to log; nothing is heard, unlike the real manager.
 */
public class SoundManager {
    public final List<String> log = new ArrayList<>();
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        playing.add(sound);
        log.add("start " + sound.getLocation() + " volume " + sound.getVolume());
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) {
            log.add("stop " + sound.getLocation());
        }
    }

    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    public void tick() {
        for (SoundInstance sound : new ArrayList<>(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.tick();
                if (tickable.isStopped()) {
                    m_120399_(sound);
                }
            }
        }
    }
}
