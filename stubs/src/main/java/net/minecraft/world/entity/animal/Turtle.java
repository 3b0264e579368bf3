// Plain stand-in for Minecraft: the turtle; breeding leaves it carrying eggs instead of a baby.
package net.minecraft.world.entity.animal;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class Turtle extends Animal {
    private boolean hasEgg;
    private BlockPos homePos = BlockPos.f_121853_;

    public Turtle(EntityType<? extends Turtle> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        f_21345_.m_25352_(0, new PanicGoal(this, 1.2));
        f_21345_.m_25352_(1, new BreedGoal(this, 1.0) {
            @Override public boolean m_8036_() { return super.m_8036_() && !hasEgg; }
        });
        f_21345_.m_25352_(2, new TemptGoal(this, 1.1, Ingredient.of(Items.f_41867_), false));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
    }

    @Override protected PathNavigation m_6037_(Level level) { return new AmphibiousPathNavigation(this, level); }

    @Override public boolean m_6040_() { return true; }

    public boolean m_30205_() { return hasEgg; }
    public void m_30219_(BlockPos pos) { homePos = pos.m_7949_(); }

    /** Vanilla turtles do not spawn a baby: the breeding turtle carries eggs to lay at home. */
    @Override
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        m_277117_(level, partner, null);
        hasEgg = true;
    }

    @Override public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_41867_); }

    @Override public Turtle m_142606_(ServerLevel level, AgeableMob other) { return EntityType.f_20490_.m_20615_(level); }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only HasEgg is saved here, and homePos is not, unlike Minecraft, which also saves the
        // turtle's home and travel positions.
        tag.m_128379_("HasEgg", hasEgg);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        hasEgg = tag.m_128471_("HasEgg");
    }
}
