// Plain stand-in for GeckoLib: a model's resources, its bones and one animation frame.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoEntity> {
    private final AnimationProcessor processor = new AnimationProcessor();

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}

    public AnimationProcessor getAnimationProcessor() { return processor; }

    /**
     * Runs one frame for an entity: bones reset, every controller handled and timed, then custom animations.
     * A clip the animation file lacks stops its controller, as GeckoLib does when it cannot find one.
     */
    public AnimatableManager<T> runFrame(T animatable) {
        long id = ((Entity) animatable).m_19879_();
        processor.setActiveModel(getModelResource(animatable));
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(id);
        AnimationState<T> state = new AnimationState<>();
        for (AnimationController<T> c : manager.getAnimationControllers().values()) {
            c.process(state, animatable.getTick(animatable));
            String clip = c.getCurrentAnimationName();
            if (clip != null && !processor.clips(getAnimationResource(animatable)).contains(clip)) c.setAnimation(null);
        }
        setCustomAnimations(animatable, id, state);
        return manager;
    }
}
