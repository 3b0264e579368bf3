// Plain stand-in for GeckoLib: helper for animatables.
package software.bernie.geckolib.util;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;

public final class GeckoLibUtil {
    private GeckoLibUtil() {}

    /**
     * Gives the one plain cache type for every animatable, while GeckoLib picks between singleton
     * and instanced caches.
     */
    public static AnimatableInstanceCache createInstanceCache(GeoEntity animatable) { return new AnimatableInstanceCache(animatable); }
}
