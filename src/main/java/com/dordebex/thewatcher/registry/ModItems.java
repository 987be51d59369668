/*
 * Registers a Forge spawn egg for the watcher, passing the RegistryObject rather than the type so
 * the entity type is looked up lazily; the two hex values are the egg's base and spot colours.
 */
package com.dordebex.thewatcher.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems
{
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
        ForgeRegistries.ITEMS,
        "thewatcher"
    );

    public static final RegistryObject<Item> WATCHER_SPAWN_EGG = ITEMS.register(
        "watcher_spawn_egg",
        () -> new ForgeSpawnEggItem(ModEntities.WATCHER, 0x050507, 0xE7E5DE, new Item.Properties())
    );

    private ModItems()
    {
    }
}
