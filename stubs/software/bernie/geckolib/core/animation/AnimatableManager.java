// Stand-in for GeckoLib's AnimatableManager: only its registrar of controllers.
package software.bernie.geckolib.core.animation;

import java.util.List;

public final class AnimatableManager {
    public record ControllerRegistrar(List<AnimationController<?>> controllers) {
        public void add(AnimationController<?> controller) { controllers.add(controller); }
    }
}
