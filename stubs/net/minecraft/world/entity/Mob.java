// Stand-in for Minecraft's Mob: goals, navigation, look control and despawn settings.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    protected int f_21364_;
    private final LookControl lookControl = new LookControl(this);
    private final PathNavigation navigation;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new GroundPathNavigation(this, level);
        // Goals are registered on client levels too; Minecraft's mob registers them only
        // server-side.
        m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22277_, 16.0D);
    }

    protected void m_8099_() {}
    public void m_21530_() { persistenceRequired = true; }
    public LookControl m_21563_() { return lookControl; }
    public PathNavigation m_21573_() { return navigation; }
    public boolean m_6785_(double distanceToClosestPlayer) { return true; }
    protected boolean m_8028_() { return false; }

    /**
     * Only navigation and look control tick; Minecraft's mob also runs its goals.
     */
    @Override
    protected void serverAiStep() {
        navigation.tick();
        lookControl.tick();
    }
}
