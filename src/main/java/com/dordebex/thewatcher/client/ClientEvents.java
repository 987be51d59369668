/*
 * Client-side wiring for the Watcher. On the mod bus it registers the renderer. On the Forge bus a
 * tick handler looks for a Watcher chasing the local player and starts or stops looping chase
 * music. The handler and stopMusic share the two static fields, and at most one track is held at a
 * time.
 */
package com.dordebex.thewatcher.client;

import com.dordebex.thewatcher.TheWatcherMod;
import com.dordebex.thewatcher.client.audio.ChaseMusicSound;
import com.dordebex.thewatcher.client.render.WatcherRenderer;
import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModEntities;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class ClientEvents {
    /**
     * This is null whenever no chase track is held, and only the tick handler sets it to a new
     * track.
     */
    private static ChaseMusicSound activeMusic;
    private static int scanCooldown;

    private ClientEvents() {
    }

    @Mod.EventBusSubscriber(modid = TheWatcherMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class ModBus {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.WATCHER.get(), new WatcherRendererFactory());
        }

        private static final class WatcherRendererFactory implements EntityRendererProvider<WatcherEntity> {
            public EntityRenderer<WatcherEntity> m_174009_(EntityRendererProvider.Context context) {
                return new WatcherRenderer(context);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = TheWatcherMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ForgeBus {
        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91073_ == null || mc.f_91074_ == null) {
                stopMusic();
                return;
            }
            // A track the sound handler no longer reports as active is dropped here, so a later
            // scan can start a fresh one.
            if (activeMusic != null && !mc.m_91106_().m_120403_(activeMusic)) {
                activeMusic = null;
            }
            // Only scan for a chasing Watcher every few ticks.
            if (--scanCooldown > 0) {
                return;
            }
            // scanCooldown starts at 0, so the first tick decrements it to -1 and scans. After the
            // reset to 5, the next four ticks return at 4, 3, 2 and 1, and the fifth scans, giving
            // one scan every five ticks.
            scanCooldown = 5;

            UUID target = mc.f_91074_.m_20148_();
            AABB area = mc.f_91074_.m_20191_().m_82400_(220.0D);
            // Only Watchers that are chasing and target this player's UUID within 220 of the
            // player's box match. If several match, the first one listed is used.
            WatcherEntity watcher = mc.f_91073_.m_6443_(WatcherEntity.class,
                            area,
                            entity -> entity.isChasing() && entity.isTarget(target))
                    .stream()
                    .findFirst()
                    .orElse(null);
            if (watcher == null) {
                stopMusic();
                return;
            }
            // A track is started only when none is held, so a running track keeps following the
            // Watcher it was built for.
            if (activeMusic == null) {
                activeMusic = new ChaseMusicSound(watcher, target);
                mc.m_91106_().m_120367_(activeMusic);
            }
        }
    }

    private static void stopMusic() {
        if (activeMusic != null) {
            Minecraft.m_91087_().m_91106_().m_120399_(activeMusic);
            activeMusic.requestStop();
            activeMusic = null;
        }
    }
}
