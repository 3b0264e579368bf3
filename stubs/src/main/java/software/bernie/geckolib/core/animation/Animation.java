// Plain stand-in for GeckoLib: animation clip settings.
package software.bernie.geckolib.core.animation;

public final class Animation {
    private Animation() {}

    public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
}
