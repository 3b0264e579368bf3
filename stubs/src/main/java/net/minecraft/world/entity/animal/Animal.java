// Plain stand-in for Minecraft: an ageable mob that is fed, falls in love and breeds.
package net.minecraft.world.entity.animal;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    /** The goals the plain farm animals (cow, sheep, pig, rabbit, fox, chicken) register, at vanilla's priorities. */
    protected void farmGoals(double panic, double breed, double tempt, Ingredient food) {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, panic));
        f_21345_.m_25352_(2, new BreedGoal(this, breed));
        f_21345_.m_25352_(3, new TemptGoal(this, tempt, food, false));
        f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(7, new RandomLookAroundGoal(this));
    }

    private int inLove;
    @Nullable private UUID loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    @Override public void m_8107_() {
        super.m_8107_();
        if (m_146764_() != 0) inLove = 0;
        // The game also shows heart particles every 10 ticks while this count runs down. This stub
        // shows none.
        if (inLove > 0) inLove--;
    }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        inLove = 0;
        return super.m_6469_(source, amount);
    }

    @Override public int m_8100_() { return 120; }

    public boolean m_6898_(ItemStack stack) { return stack.m_150930_(Items.f_42405_); }

    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_6898_(stack)) {
            int age = m_146764_();
            if (!m_9236_().f_46443_ && age == 0 && inLove <= 0) {
                m_142075_(player, hand, stack);
                m_27595_(player);
                return InteractionResult.SUCCESS;
            }
            if (m_6162_()) {
                m_142075_(player, hand, stack);
                m_146740_(m_216967_(-age), true);
                return InteractionResult.m_19078_(m_9236_().f_46443_);
            }
            if (m_9236_().f_46443_) return InteractionResult.CONSUME;
        }
        return super.m_6071_(player, hand);
    }

    protected void m_142075_(Player player, InteractionHand hand, ItemStack stack) {
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
    }

    public void m_27595_(@Nullable Player player) {
        inLove = 600;
        if (player != null) loveCause = player.m_20148_();
        m_9236_().m_7605_(this, (byte) 18);
    }

    public boolean m_27593_() { return inLove > 0; }

    public void m_27594_() { inLove = 0; }

    @Nullable public Player getLoveCause() {
        return loveCause != null && m_9236_() instanceof ServerLevel level && level.m_8791_(loveCause) instanceof Player player ? player : null;
    }

    public boolean m_7848_(Animal other) {
        return other != this && other.getClass() == getClass() && m_27593_() && other.m_27593_();
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, partner, m_142606_(level, partner));
        boolean canceled = MinecraftForge.EVENT_BUS.post(event);
        AgeableMob baby = event.getChild();
        if (canceled) {
            endLove(partner);
            return;
        }
        if (baby != null) {
            baby.m_6863_(true);
            baby.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0.0F, 0.0F);
            m_277117_(level, partner, baby);
            level.m_7967_(baby);
        }
    }

    public void m_277117_(ServerLevel level, Animal partner, @Nullable AgeableMob baby) {
        Player cause = getLoveCause();
        if (cause == null) cause = partner.getLoveCause();
        // The game also fires the bred-animals advancement trigger for this player. This stub only
        // awards the statistic.
        if (cause != null) cause.m_36220_(Stats.f_12937_);
        endLove(partner);
        level.m_7605_(this, (byte) 18);
        if (level.m_46469_().m_46207_(GameRules.f_46135_))
            level.m_7967_(new ExperienceOrb(level, m_20185_(), m_20186_(), m_20189_(), m_217043_().m_188503_(7) + 1));
    }

    /** Both parents wait 6000 ticks before they can breed again and are no longer in love. */
    private void endLove(Animal partner) {
        m_146762_(6000);
        partner.m_146762_(6000);
        m_27594_();
        partner.m_27594_();
    }

    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("InLove", inLove);
        if (loveCause != null) tag.m_128362_("LoveCause", loveCause);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        inLove = tag.m_128451_("InLove");
        loveCause = tag.m_128403_("LoveCause") ? tag.m_128342_("LoveCause") : null;
    }
}
