// Stand-in for Minecraft's DamageSources: makes the damage sources the mod deals.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269333_(LivingEntity attacker) { return new DamageSource(attacker); }
}
