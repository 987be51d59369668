// Stand-in for Minecraft's MobEffectInstance: an effect with the ticks it has left.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    public MobEffect getEffect() { return effect; }
    public int getDuration() { return duration; }
    public boolean tickDown() { return --duration <= 0; }
}
