// Stand-in for GeckoLib's GeckoLibUtil: makes an instance cache.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    public static AnimatableInstanceCache createInstanceCache(GeoEntity animatable) { return new AnimatableInstanceCache(animatable); }
}
