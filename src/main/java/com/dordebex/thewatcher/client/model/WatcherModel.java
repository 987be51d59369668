/*
 * Supplies GeckoLib with the Watcher's geometry, texture and animation files. Each getter ignores
 * the entity it receives and returns one fixed location, so every Watcher uses the same assets.
 */
package com.dordebex.thewatcher.client.model;

import com.dordebex.thewatcher.entity.WatcherEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public final class WatcherModel extends GeoModel<WatcherEntity> {
    /**
     * The three locations are built once and shared, so no getter allocates a new one per call.
     */
    private static final ResourceLocation MODEL = new ResourceLocation("thewatcher", "geo/watcher.geo.json");
    private static final ResourceLocation TEXTURE = new ResourceLocation("thewatcher", "textures/entity/watcher.png");
    private static final ResourceLocation ANIMATIONS = new ResourceLocation("thewatcher", "animations/watcher.animation.json");

    @Override
    public ResourceLocation getModelResource(WatcherEntity watcher) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(WatcherEntity watcher) {
        return TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(WatcherEntity watcher) {
        return ANIMATIONS;
    }
}
