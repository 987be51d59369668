/*
 * Mod entry point: the constructor initializes GeckoLib, attaches the entity, item and sound
 * registers and two listeners to the mod event bus, and registers the common config under
 * thewatcher-common.toml. The listeners fire later during loading. One gives the Watcher entity
 * type its attribute set, and the other adds the spawn egg to a creative tab.
 */
package com.dordebex.thewatcher;

import com.dordebex.thewatcher.entity.WatcherEntity;
import com.dordebex.thewatcher.registry.ModEntities;
import com.dordebex.thewatcher.registry.ModItems;
import com.dordebex.thewatcher.registry.ModSounds;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import software.bernie.geckolib.GeckoLib;

@Mod(TheWatcherMod.MOD_ID)
public final class TheWatcherMod {
    public static final String MOD_ID = "thewatcher";

    public TheWatcherMod() {
        GeckoLib.initialize();

        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.ENTITIES.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);

        modEventBus.addListener(this::registerAttributes);
        modEventBus.addListener(this::addCreativeItems);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WatcherConfig.SPEC, "thewatcher-common.toml");
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // ModEntities.WATCHER.get() resolves here because the entity register was attached to this
        // bus in the constructor, before this event fires.
        event.put(ModEntities.WATCHER.get(), WatcherEntity.createAttributes().m_22265_());
    }

    private void addCreativeItems(BuildCreativeModeTabContentsEvent event) {
        // The event fires once per creative tab, and only the tab compared here receives the egg,
        // so it appears in just that one tab.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.WATCHER_SPAWN_EGG);
        }
    }
}
