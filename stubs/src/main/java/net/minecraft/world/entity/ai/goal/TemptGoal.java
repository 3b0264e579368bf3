// Plain stand-in for Minecraft: follows the nearest player within 10 blocks holding a tempting item.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.phys.Vec3;

public class TemptGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    private final Ingredient items;
    private final boolean canScare;
    protected Player player;
    private Vec3 lastPlayerPos;
    private int calmDown;

    public TemptGoal(PathfinderMob mob, double speed, Ingredient items, boolean canScare) {
        this.mob = mob;
        this.speedModifier = speed;
        this.items = items;
        this.canScare = canScare;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (calmDown > 0) { calmDown--; return false; }
        player = mob.m_9236_().m_6443_(Player.class, mob.m_20191_().m_82400_(10), p -> !p.m_5833_() && p.m_6084_()
                && mob.m_20280_(p) <= 100 && (items.test(p.m_21205_()) || items.test(p.m_21206_())))
                .stream().min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return player != null;
    }

    @Override
    public boolean m_8045_() {
        if (canScare) {
            // The game's goal also stops when a close player turns their head more than 5 degrees,
            // and it records the player's position only while they are over 6 blocks away. Here
            // only movement counts, and the position is recorded every time.
            if (mob.m_20280_(player) < 36 && player.m_20238_(lastPlayerPos) > 0.01) return false;
            lastPlayerPos = player.m_20182_();
        }
        return m_8036_();
    }

    @Override public void m_8056_() { lastPlayerPos = player.m_20182_(); }

    @Override
    public void m_8041_() {
        player = null;
        mob.m_21573_().m_26573_();
        calmDown = 100;
    }

    @Override
    public void m_8037_() {
        mob.m_21563_().m_24960_(player, 95, mob.m_8132_());
        if (mob.m_20280_(player) < 6.25) mob.m_21573_().m_26573_(); else mob.m_21573_().m_5624_(player, speedModifier);
    }
}
