// Stand-in for GeckoLib's GeoRenderLayer: an extra pass, with the texture it needs.
package software.bernie.geckolib.renderer.layer;

import net.minecraft.resources.ResourceLocation;

public abstract class GeoRenderLayer<T> {
    public abstract ResourceLocation getTextureResource(ResourceLocation texture);
}
