// Stand-in for GeckoLib's GeoModel: names the model, texture and animation files.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;

public abstract class GeoModel<T> {
    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
}
