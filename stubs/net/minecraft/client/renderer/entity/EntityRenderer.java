// Stand-in for Minecraft's EntityRenderer: the base of an entity's renderer, with its shadow radius.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;
    protected EntityRenderer(EntityRendererProvider.Context context) {}
}
