// Plain stand-in for Minecraft: the status effects the game uses.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Defines only two effects and registers neither, unlike Minecraft's full set.
 */
public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect().addAttributeModifier(Attributes.f_22279_,
            "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15F, AttributeModifier.Operation.MULTIPLY_TOTAL);
    public static final MobEffect f_19614_ = new MobEffect() {
        @Override public void applyEffectTick(LivingEntity entity, int amplifier) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().magic(), 1.0F);
        }

        @Override public boolean isDurationEffectTick(int duration, int amplifier) {
            int interval = 25 >> amplifier;
            return interval <= 0 || duration % interval == 0;
        }
    };

    private MobEffects() {}
}
