// Stand-in for GeckoLib's PlayState: a handler's answer to keep playing.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE
}
