// Stand-in for FML's ModLoader: constructs the mod, registers its subscribers, posts the loading events and loads its configs.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    public static final Map<ResourceKey, List<Item>> TABS = new LinkedHashMap<>();

    public static void load(Class<?>... classes) throws ReflectiveOperationException {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor().newInstance();
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
        }
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new EntityAttributeCreationEvent());
        // Only these two tabs get the event; Forge posts it for every creative tab.
        for (ResourceKey tab : List.of(CreativeModeTabs.f_256731_, CreativeModeTabs.COMBAT)) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            TABS.put(tab, event.entries);
        }
        loadConfigs();
    }

    public static void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().configs) {
            // Every config is read from the config folder, whatever its type; Forge keeps server
            // configs per world.
            config.getSpec().load(Path.of("config", config.getFileName()));
        }
    }
}
