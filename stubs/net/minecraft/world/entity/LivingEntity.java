// Stand-in for Minecraft's LivingEntity: attributes, health, hurt, effects that run out, line of sight and movement.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        type.attributes.values.forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        health = (float) m_21051_(Attributes.f_22276_).getValue();
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }
    public RandomSource m_217043_() { return f_19796_; }
    public float getHealth() { return health; }

    /**
     * This stub always replaces an existing effect and returns true; the real method merges with
     * it and can refuse.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || !m_6084_()) {
            return false;
        }
        health = Math.max(0.0F, health - amount);
        if (health == 0.0F) {
            m_7472_(source, 0, true);
        }
        return true;
    }

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    /**
     * Points about a quarter block apart are tested against whole solid blocks here, rather than
     * the real ray clip against collision shapes.
     */
    public boolean m_142582_(Entity other) {
        Vec3 from = m_146892_();
        Vec3 ray = other.m_146892_().m_82546_(from);
        int steps = (int) Math.ceil(ray.m_82553_() * 4.0D);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82520_(ray.f_82479_ * i / steps, ray.f_82480_ * i / steps, ray.f_82481_ * i / steps);
            if (m_9236_().isSolid(new BlockPos(Mth.m_14107_(p.f_82479_), Mth.m_14107_(p.f_82480_), Mth.m_14107_(p.f_82481_)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(MobEffectInstance::tickDown);
        serverAiStep();
        // Unlike real travel, there is no gravity or collision: motion moves the position, then
        // horizontal motion is scaled by 0.6 and vertical dropped.
        Vec3 move = m_20184_();
        Vec3 pos = m_20182_().m_82520_(move.f_82479_, move.f_82480_, move.f_82481_);
        m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, m_146908_(), m_146909_());
        m_20256_(move.m_82542_(0.6D, 0.0D, 0.6D));
    }

    protected void serverAiStep() {}
}
