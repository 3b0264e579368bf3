// Plain stand-in for GeckoLib: a queue of named clips.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stages are added only through then. GeckoLib's thenPlay, thenLoop and thenWait shortcuts are
 * absent.
 */
public final class RawAnimation {
    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation then(String animationName, Animation.LoopType loopType) {
        stages.add(new Stage(animationName, loopType));
        return this;
    }

    public List<Stage> getAnimationStages() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override public int hashCode() { return stages.hashCode(); }

    public record Stage(String animationName, Animation.LoopType loopType) {}
}
