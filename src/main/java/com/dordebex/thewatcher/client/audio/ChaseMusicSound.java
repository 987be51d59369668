/*
 * Looping chase soundtrack tied to one Watcher and one player UUID. It stores the Watcher's entity
 * id rather than the entity and looks the Watcher up again each tick. It stops itself if the world
 * or player is gone, the player's UUID changed, or the Watcher is missing, fails its first check,
 * stops chasing or stops targeting that UUID. Otherwise it refreshes the volume from config.
 */
package com.dordebex.thewatcher.client.audio;

import com.dordebex.thewatcher.WatcherConfig;
import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModSounds;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public final class ChaseMusicSound extends AbstractTickableSoundInstance {
    private final int watcherId;
    private final UUID targetUuid;

    public ChaseMusicSound(WatcherEntity watcher, UUID targetUuid) {
        super(ModSounds.CHASE_MUSIC.get(), SoundSource.MUSIC, RandomSource.m_216327_());
        this.watcherId = watcher.m_19879_();
        this.targetUuid = targetUuid;
        this.looping = true;
        this.delay = 0;
        this.volume = WatcherConfig.MUSIC_VOLUME.get().floatValue();
        this.pitch = 1.0F;
        // Relative positioning with no attenuation keeps the music at the same loudness wherever
        // the player and Watcher are.
        this.relative = true;
        this.attenuation = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void tick() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null
                || !mc.f_91074_.m_20148_().equals(this.targetUuid)) {
            this.m_119609_();
            return;
        }
        Entity entity = mc.f_91073_.m_6815_(this.watcherId);
        if (!(entity instanceof WatcherEntity watcher) || !watcher.m_6084_()
                || !watcher.isChasing() || !watcher.isTarget(this.targetUuid)) {
            this.m_119609_();
            return;
        }
        // The volume is re-read each tick so a change to musicVolume applies to a running track.
        this.volume = WatcherConfig.MUSIC_VOLUME.get().floatValue();
    }

    /**
     * This is public so ClientEvents.stopMusic can mark the track finished from outside.
     */
    public void requestStop() {
        this.m_119609_();
    }
}
