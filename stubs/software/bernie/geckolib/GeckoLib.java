// Stand-in for GeckoLib's GeckoLib: the entry point, with nothing to set up.
package software.bernie.geckolib;

public final class GeckoLib {
    public static void initialize() {}
}
