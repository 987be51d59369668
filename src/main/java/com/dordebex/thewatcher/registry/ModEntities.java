/*
 * Declares the mod's deferred entity-type register and its one watcher type, which is built by a
 * nested factory that constructs a WatcherEntity from a type and level; WATCHER resolves only
 * after the register has fired.
 */
package com.dordebex.thewatcher.registry;

import com.dordebex.thewatcher.entity.WatcherEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities
{
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(
        ForgeRegistries.ENTITY_TYPES,
        "thewatcher"
    );

    /**
     * The supplier runs when registration runs, not when the class loads, so the builder chain is
     * evaluated only then.
     */
    public static final RegistryObject<EntityType<WatcherEntity>> WATCHER = ENTITIES.register(
        "watcher",
        () -> EntityType.Builder.m_20704_(new WatcherFactory(), MobCategory.CREATURE)
            .m_20699_(0.86F, 4.12F)
            .m_20702_(12)
            .m_20717_(2)
            .m_20712_("watcher")
    );

    private ModEntities()
    {
    }

    /**
     * Each call to the factory's one method returns a new WatcherEntity.
     */
    private static final class WatcherFactory implements EntityType.EntityFactory<WatcherEntity>
    {
        @Override
        public WatcherEntity m_20721_(EntityType<WatcherEntity> type, Level level)
        {
            return new WatcherEntity(type, level);
        }
    }
}
