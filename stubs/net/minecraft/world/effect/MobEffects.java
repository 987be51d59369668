// Stand-in for Minecraft's MobEffects: the effect the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_216964_ = new MobEffect("darkness");
}
