// Stand-in for GeckoLib's AnimationState: lets a handler see movement and pick the animation.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public final class AnimationState<T> {
    private final AnimationController<T> controller;
    private final boolean moving;

    AnimationState(AnimationController<T> controller, boolean moving) {
        this.controller = controller;
        this.moving = moving;
    }

    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.animation = animation;
        return PlayState.CONTINUE;
    }
}
