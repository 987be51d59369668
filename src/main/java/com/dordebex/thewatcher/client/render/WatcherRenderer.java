/*
 * Draws the Watcher through GeckoLib with WatcherModel and adds a glowing render layer on top of
 * the base render.
 */
package com.dordebex.thewatcher.client.render;

import com.dordebex.thewatcher.client.model.WatcherModel;
import com.dordebex.thewatcher.entity.WatcherEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

public final class WatcherRenderer extends GeoEntityRenderer<WatcherEntity> {
    public WatcherRenderer(EntityRendererProvider.Context context) {
        super(context, new WatcherModel());
        // This assignment replaces the value the base constructor set, so it must stay after the
        // super call.
        this.f_114477_ = 0.62F;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }
}
