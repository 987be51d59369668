// Stand-in for Minecraft's Goal: a mob's goal.
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
