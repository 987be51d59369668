// Stand-in for GeckoLib's RawAnimation: the name of an animation to loop.
package software.bernie.geckolib.core.animation;

public record RawAnimation(String name) {
    public static RawAnimation begin() { return new RawAnimation(null); }
    public RawAnimation thenLoop(String name) { return new RawAnimation(name); }
}
