// Plain stand-in for Minecraft: the local (regional) difficulty at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final float effective;

    /** @param difficulty 0 peaceful, 1 easy, 2 normal, 3 hard */
    public DifficultyInstance(int difficulty, long dayTime, long inhabitedTime, float moonBrightness) {
        this.effective = difficulty == 0 ? 0.0F : difficulty * calculate(difficulty, dayTime, inhabitedTime, moonBrightness);
    }

    private static float calculate(int difficulty, long dayTime, long inhabitedTime, float moonBrightness) {
        float time = Math.max(0.0F, Math.min(1.0F, (dayTime - 72000.0F) / 1440000.0F)) * 0.25F;
        float local = Math.max(0.0F, Math.min(1.0F, inhabitedTime / 3600000.0F)) * (difficulty == 3 ? 1.0F : 0.75F);
        local += Math.max(0.0F, Math.min(time, moonBrightness * 0.25F));
        if (difficulty == 1) local *= 0.5F;
        return 0.75F + time + local;
    }

    public float getEffectiveDifficulty() { return effective; }
}
