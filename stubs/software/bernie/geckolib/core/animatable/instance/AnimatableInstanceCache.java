// Stand-in for GeckoLib's AnimatableInstanceCache: an animatable's controllers, registered once.
package software.bernie.geckolib.core.animatable.instance;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

public final class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private List<AnimationController<?>> controllers;
    public AnimatableInstanceCache(GeoEntity animatable) { this.animatable = animatable; }

    public List<AnimationController<?>> controllers() {
        if (controllers == null) {
            controllers = new ArrayList<>();
            animatable.registerControllers(new AnimatableManager.ControllerRegistrar(controllers));
        }
        return controllers;
    }
}
