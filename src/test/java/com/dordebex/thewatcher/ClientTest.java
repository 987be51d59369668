/*
 * Checks what the client side gives for the mod: chase music in the client's m_91106_ log, the
 * animation a renderer picks for a Watcher, and that each sound and language key has its file.
 * Every test gets a fresh Host and a Minecraft client made for that Host's player; tick advances
 * the server before the client, once per tick.
 */
package com.dordebex.thewatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModEntities;
import com.dordebex.thewatcher.story.WatcherDirector;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class ClientTest {
    final Host host = new Host();
    final Minecraft client = new Minecraft(host.server, host.player.m_20148_());

    /**
     * Returns the whole log, which is never cleared, so indexes such as get(1) and get(3) count
     * from the first entry.
     */
    private List<String> tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            host.server.tick();
            client.tick();
        }
        return client.m_91106_().log;
    }

    @Test
    void chaseMusicPlaysOnlyForThisPlayersChaseUntilItEndsOrTheWorldIsLeft() {
        Host.config("enabled", "false");
        // With enabled set to false (ModTest shows no Watchers then appear), only the Watchers
        // made here exist; a chase bound to another player must leave this log empty.
        WatcherDirector.spawnFor(host.join(0), 20, 30, false).setWatcherState(WatcherEntity.CHASING);
        assertTrue(tick(10).isEmpty());
        WatcherEntity watcher = host.place(0, -40);
        watcher.setWatcherState(WatcherEntity.CHASING);
        assertEquals(List.of("start thewatcher:chase_music volume 0.85"), tick(5));
        watcher.endChase(false);
        // Index 1 follows the single "start" entry from the first chase.
        assertEquals("stop thewatcher:chase_music", tick(1).get(1));
        watcher.setWatcherState(WatcherEntity.CHASING);
        tick(5);
        client.leave();
        // The second chase adds "start" at index 2, so leaving the world must write "stop" at
        // index 3.
        assertEquals("stop thewatcher:chase_music", tick(1).get(3));
    }

    @Test
    @SuppressWarnings("unchecked")
    void theRendererRunsWhileChasingWalksWhileMovingAndIdlesStanding() {
        GeoEntityRenderer<WatcherEntity> renderer = (GeoEntityRenderer<WatcherEntity>) client.renderers.get(ModEntities.WATCHER.get());
        WatcherEntity watcher = host.place(0, -40);
        assertEquals("animation.watcher.idle", renderer.render(watcher));
        // After five ticks the placed Watcher is expected to have moved, switching idle to walk.
        host.tick(5);
        assertEquals("animation.watcher.walk", renderer.render(watcher));
        watcher.setWatcherState(WatcherEntity.CHASING);
        assertEquals("animation.watcher.run", renderer.render(watcher));
    }

    @Test
    void everySoundAndLanguageKeyHasItsAsset() {
        JsonObject sounds = json("/assets/thewatcher/sounds.json");
        for (ResourceLocation id : ForgeRegistries.SOUND_EVENTS.entries.keySet()) {
            assertTrue(sounds.has(id.path()), id.path());
            // The path is the failure message, so a missing entry or .ogg file names its sound.
            assertNotNull(getClass().getResource("/assets/thewatcher/sounds/" + id.path() + ".ogg"), id.path());
        }
        JsonObject lang = json("/assets/thewatcher/lang/en_us.json");
        for (String key : new String[] {"entity.thewatcher.watcher", "item.thewatcher.watcher_spawn_egg", "message.thewatcher.sleep_blocked"}) {
            assertTrue(lang.has(key), key);
        }
    }

    private JsonObject json(String path) {
        // A missing resource makes getResourceAsStream return null, and InputStreamReader then
        // throws NullPointerException rather than failing an assertion.
        return JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(path))).getAsJsonObject();
    }
}
