// Stand-in for Minecraft's CreativeModeTabs: the Spawn Eggs tab and one other.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey f_256731_ = new ResourceKey(new ResourceLocation("minecraft", "spawn_eggs"));
    public static final ResourceKey COMBAT = new ResourceKey(new ResourceLocation("minecraft", "combat"));
}
