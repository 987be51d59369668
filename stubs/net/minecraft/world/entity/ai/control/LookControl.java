// Stand-in for Minecraft's LookControl: turns a mob's yaw toward what it is told to look at.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    private Entity target;
    public LookControl(Mob mob) { this.mob = mob; }
    public void m_24960_(Entity target, float maxYRot, float maxXRot) { this.target = target; }

    public void tick() {
        if (target != null) {
            mob.m_146922_((float) Math.toDegrees(Math.atan2(mob.m_20185_() - target.m_20185_(), target.m_20189_() - mob.m_20189_())));
            target = null;
        }
    }
}
