/*
 * Checks what loading the mod registers and that its config file is written and reread. Each test
 * builds its own Host, which loads the mod if needed and rewrites the config with defaults. The
 * second test edits values through Host.config and ticks the server to see their effect.
 */
package com.dordebex.thewatcher;

import static org.junit.jupiter.api.Assertions.*;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModEntities;
import com.dordebex.thewatcher.registry.ModItems;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class ModTest {
    @Test
    void loadingRegistersTheEntityEggSoundsAttributesTabAndSubscribers() {
        Host host = new Host();
        EntityType<WatcherEntity> type = ModEntities.WATCHER.get();
        ForgeSpawnEggItem egg = (ForgeSpawnEggItem) ModItems.WATCHER_SPAWN_EGG.get();
        assertSame(type, egg.getType());
        // Six sound events are expected; ClientTest checks each has a sounds.json entry and an
        // .ogg file.
        assertEquals(6, ForgeRegistries.SOUND_EVENTS.entries.size());
        // Compares the built attribute values, not the builder objects.
        assertEquals(WatcherEntity.createAttributes().m_22265_().values, type.attributes.values);
        assertEquals(List.of(egg), ModLoader.TABS.get(CreativeModeTabs.f_256731_));
        // The COMBAT tab must hold an empty list, not lack an entry, for List.of() to be equal.
        assertEquals(List.of(), ModLoader.TABS.get(CreativeModeTabs.COMBAT));
        // The Forge-bus login handler started the story.
        assertTrue(host.player.getPersistentData().m_128441_("TheWatcherStory"));
    }

    @Test
    void theConfigIsWrittenWithDefaultsAndEditedValuesAreObeyed() throws Exception {
        Host host = new Host();
        String file = Files.readString(Host.CONFIG);
        for (String line : new String[] {"[spawning]", "[chase]", "startDistance = 18", "[atmosphere]"}) {
            assertTrue(file.contains(line), line);
        }
        Host.config("enabled", "false");
        Host.config("startDistance", "1000");
        assertEquals(18, WatcherConfig.CHASE_START_DISTANCE.get());
        // With enabled false, 200 ticks must produce no Watcher in Host's 600.0D lookup.
        host.tick(200);
        assertTrue(host.watchers().isEmpty());
    }
}
