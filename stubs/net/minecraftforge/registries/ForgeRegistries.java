// Stand-in for Forge's ForgeRegistries: the registries the mod adds to.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final ForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();
}
