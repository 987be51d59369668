// Stand-in for Minecraft's PathNavigation: walks a mob straight toward its target at its movement speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Entity target;
    private double speedModifier;
    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    /**
     * Always reports success, while Minecraft's moveTo returns false when it finds no path to the
     * entity.
     */
    public boolean m_5624_(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() { target = null; }
    public boolean m_26577_() { return target == null; }
    public void m_7008_(boolean canFloat) {}

    public void tick() {
        if (target == null) {
            return;
        }
        // Heads straight for the target over the ground plane, ignoring blocks, rather than
        // following a computed path.
        Vec3 toTarget = target.m_20182_().m_82546_(mob.m_20182_()).m_82542_(1.0D, 0.0D, 1.0D);
        double distance = toTarget.m_82553_();
        if (distance <= 1.0D) {
            target = null;
            return;
        }
        double step = Math.min(distance, mob.m_21051_(Attributes.f_22279_).getValue() * speedModifier);
        mob.m_20256_(toTarget.m_82490_(step / distance));
    }
}
