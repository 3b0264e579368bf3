// Plain stand-in for GeckoLib: picks a clip through its handler and keeps that clip's time.
package software.bernie.geckolib.core.animation;

import javax.annotation.Nullable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Unlike GeckoLib's controller, this never reads keyframes, moves bones or blends between clips.
 * The transition length is stored but never used.
 */
public class AnimationController<T extends GeoEntity> {
    protected final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private int transitionLength;
    private double animationSpeed = 1, animationTime;
    @Nullable private RawAnimation currentAnimation;
    private boolean needsReset;
    protected boolean shouldResetTick;
    protected double tickOffset;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTicks;
        this.handler = handler;
    }

    public AnimationController<T> transitionLength(int ticks) {
        transitionLength = ticks;
        return this;
    }

    public void forceAnimationReset() { needsReset = true; }

    public void setAnimationSpeed(double speed) { animationSpeed = speed; }

    public void setAnimation(@Nullable RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) { currentAnimation = null; return; }
        if (needsReset || !animation.equals(currentAnimation)) {
            currentAnimation = animation;
            needsReset = false;
            shouldResetTick = true;
        }
    }

    /** The clip's time at this animatable tick: a newly started clip counts from the tick it started at. */
    protected double adjustTick(double tick) {
        if (shouldResetTick) { tickOffset = tick; shouldResetTick = false; }
        return animationSpeed * Math.max(tick - tickOffset, 0);
    }

    /** One frame at the animatable's tick: runs the handler, then times the clip it chose. */
    public void process(AnimationState<T> state, double tick) {
        if (handler.handle(state.withController(this)) == PlayState.STOP) currentAnimation = null;
        animationTime = currentAnimation == null ? 0 : adjustTick(tick);
    }

    public String getName() { return name; }
    /**
     * Always names the first stage, because this stub never advances through a queue's stages as
     * GeckoLib does.
     */
    @Nullable public String getCurrentAnimationName() { return currentAnimation == null ? null : currentAnimation.getAnimationStages().get(0).animationName(); }
    public double getAnimationTime() { return animationTime; }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
