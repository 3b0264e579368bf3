// Plain stand-in for Minecraft: the axolotl, a brain-driven swimmer fed from tropical fish buckets.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's axolotl, this one has no variant, cannot be caught in a bucket and does not
 * play dead.
 */
public class Axolotl extends Animal {
    public Axolotl(EntityType<? extends Axolotl> type, Level level) {
        super(type, level);
        f_21342_ = new SmoothSwimmingMoveControl(this, 85, 10, 0.1F, 0.5F, false);
    }

    @Override protected PathNavigation m_6037_(Level level) { return new AmphibiousPathNavigation(this, level); }

    @Override public boolean m_6040_() { return true; }

    @Override
    protected void customServerAiStep() {
        if (m_9236_() instanceof ServerLevel level) m_6274_().tick(level, this);
    }

    /** In water it swims at its own speed with water drag, as vanilla swimmers do. */
    @Override
    public void m_7023_(Vec3 input) {
        if (m_6109_() && m_20069_()) {
            m_19920_(m_6113_(), input);
            m_6478_(MoverType.SELF, m_20184_());
            m_20256_(m_20184_().m_82490_(0.9));
        } else {
            super.m_7023_(input);
        }
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_42459_); }

    /** Feeding a bucket of tropical fish leaves the player a water bucket. */
    @Override
    protected void m_142075_(Player player, InteractionHand hand, ItemStack stack) {
        if (stack.m_150930_(Items.f_42459_)) player.m_21008_(hand, new ItemStack(Items.f_42447_));
        else super.m_142075_(player, hand, stack);
    }

    @Override public Axolotl m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_147039_.m_20615_(level); }
}
