// Stand-in for GeckoLib's AutoGlowingGeoLayer: a pass with the _glowmask texture.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Ignores its renderer and only names the _glowmask texture, drawing no glow.
 */
public class AutoGlowingGeoLayer<T extends Entity & GeoEntity> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoEntityRenderer<T> renderer) {}

    @Override
    public ResourceLocation getTextureResource(ResourceLocation texture) {
        return new ResourceLocation(texture.namespace(), texture.path().replaceAll("\\.png$", "_glowmask.png"));
    }
}
