// Plain stand-in for GeckoLib: picks a clip through its handler and keeps that clip's time.
package software.bernie.geckolib.core.animation;

import javax.annotation.Nullable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoEntity> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private int transitionLength;
    private double animationSpeed = 1, animationTime;
    @Nullable private RawAnimation currentAnimation;
    private boolean needsReset, started;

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
            started = true;
            animationTime = startTick();
        }
    }

    /** Clip time a newly started clip begins at. */
    protected double startTick() { return 0; }

    /** One frame: runs the handler, then advances the clip that kept playing by delta ticks times speed. */
    public void process(AnimationState<T> state, double deltaTicks) {
        started = false;
        if (handler.handle(state.withController(this)) == PlayState.STOP) currentAnimation = null;
        if (currentAnimation == null) animationTime = 0;
        else if (!started) animationTime += deltaTicks * animationSpeed;
    }

    public T getAnimatable() { return animatable; }
    public String getName() { return name; }
    @Nullable public RawAnimation getCurrentRawAnimation() { return currentAnimation; }
    @Nullable public String getCurrentAnimationName() { return currentAnimation == null ? null : currentAnimation.getAnimationStages().get(0).animationName(); }
    @Nullable public Animation.LoopType getCurrentLoopType() { return currentAnimation == null ? null : currentAnimation.getAnimationStages().get(0).loopType(); }
    public double getAnimationTime() { return animationTime; }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
