// Plain stand-in for GeckoLib: an entity with animation controllers.
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoEntity {
    void registerControllers(AnimatableManager.ControllerRegistrar registrar);

    AnimatableInstanceCache getAnimatableInstanceCache();

    /**
     * Unlike GeckoLib's default, this does not use the entity's own tick count.
     */
    default double getTick(Object entity) { return ((Entity) entity).m_9236_().m_46467_(); }
}
