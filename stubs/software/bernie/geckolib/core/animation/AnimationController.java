// Stand-in for GeckoLib's AnimationController: asks its handler which animation to play.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

/**
 * Ignores the name and transitionTicks, while GeckoLib blends animations over those ticks.
 */
public final class AnimationController<T> {
    private final Handler<T> handler;
    RawAnimation animation;
    public AnimationController(T animatable, String name, int transitionTicks, Handler<T> handler) { this.handler = handler; }

    public RawAnimation process(boolean moving) {
        handler.handle(new AnimationState<>(this, moving));
        return animation;
    }

    public interface Handler<T> {
        PlayState handle(AnimationState<T> state);
    }
}
