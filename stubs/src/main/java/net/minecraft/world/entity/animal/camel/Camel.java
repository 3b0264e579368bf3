// Plain stand-in for Minecraft: the camel, a brain-driven horse-like animal that sits and dashes.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    private boolean dashing;
    private int dashCooldown;

    public Camel(EntityType<? extends Camel> type, Level level) { super(type, level); }

    @Override protected void m_8099_() {}

    @Override
    protected Food food(ItemStack stack) { return stack.m_150930_(Items.f_41982_) ? new Food(2, 10, 0, true) : null; }

    public boolean m_245293_() { return dashing; }

    /**
     * Sitting here only sets the pose and stops navigation; unlike Minecraft, no sound plays and
     * no pose-change time is recorded.
     */
    public void m_245138_() {
        m_20124_(Pose.SITTING);
        m_21573_().m_26573_();
    }

    public void m_247328_() { m_20124_(Pose.STANDING); }

    public void m_246841_(boolean dashing) {
        this.dashing = dashing;
        if (dashing) dashCooldown = 55;
    }

    @Override
    public void m_8107_() {
        if (dashCooldown > 0 && --dashCooldown < 50 && dashing && (m_20096_() || m_20069_())) dashing = false;
        super.m_8107_();
    }

    @Override
    protected void customServerAiStep() {
        if (m_9236_() instanceof ServerLevel level && m_20089_() != Pose.SITTING) m_6274_().tick(level, this);
    }

    @Override public Camel m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_243976_.m_20615_(level); }
}
