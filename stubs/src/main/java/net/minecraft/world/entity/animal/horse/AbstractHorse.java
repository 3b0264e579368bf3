// Plain stand-in for Minecraft: horse-like animals, tamed by riding (temper) and fed as vanilla.
package net.minecraft.world.entity.animal.horse;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal {
    /**
     * Tamed state and owner are plain fields in this stub, so they are not synced to clients,
     * unlike Minecraft, which keeps them in synced entity data.
     */
    private boolean tamed;
    @Nullable private UUID owner;
    protected int temper;

    protected AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) { super(type, level); }

    @Override
    protected void m_8099_() {
        // This stub has fewer goals than Minecraft's horse: there is no tempt goal, no goal that
        // makes a ridden untamed horse run around, and no goal that follows a parent.
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new PanicGoal(this, 1.2));
        f_21345_.m_25352_(2, new BreedGoal(this, 1.0, AbstractHorse.class));
        f_21345_.m_25352_(6, new WaterAvoidingRandomStrollGoal(this, 0.7));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 6.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    public boolean m_30614_() { return tamed; }
    public void m_30651_(boolean tamed) { this.tamed = tamed; }
    private void tameWithName(Player player) {
        owner = player.m_20148_();
        m_30651_(true);
    }

    /** What a food does: health healed, age-up ticks, temper gained, and whether it can start love. */
    public record Food(float heal, int ageUp, int temper, boolean love) {}

    @Nullable
    protected Food food(ItemStack stack) {
        if (stack.m_150930_(Items.f_42405_)) return new Food(2, 20, 3, false);
        if (stack.m_150930_(Items.SUGAR)) return new Food(1, 30, 3, false);
        if (stack.m_150930_(Items.f_42129_)) return new Food(20, 180, 0, false);
        if (stack.m_150930_(Items.APPLE)) return new Food(3, 60, 3, false);
        if (stack.m_150930_(Items.f_42677_)) return new Food(4, 60, 5, true);
        if (stack.m_150930_(Items.GOLDEN_APPLE)) return new Food(10, 240, 10, true);
        return null;
    }

    @Override public boolean m_6898_(ItemStack stack) { return food(stack) != null; }

    private boolean handleEating(Player player, Food food) {
        boolean ate = false;
        if (food.love() && m_30614_() && m_146764_() == 0 && !m_27593_()) { ate = true; m_27595_(player); }
        if (m_21223_() < m_21233_() && food.heal() > 0) { m_5634_(food.heal()); ate = true; }
        if (m_6162_() && food.ageUp() > 0) { m_146740_(food.ageUp(), false); ate = true; }
        if (food.temper() > 0 && (ate || !m_30614_()) && temper < 100) { ate = true; temper = Math.min(100, temper + food.temper()); }
        return ate;
    }

    public boolean canParent() { return !m_20160_() && !m_20159_() && m_30614_() && !m_6162_() && m_21223_() >= m_21233_() && m_27593_(); }

    @Override
    public boolean m_7848_(Animal other) {
        return other != this && other.getClass() == getClass() && canParent() && ((AbstractHorse) other).canParent();
    }

    /**
     * Unlike Minecraft, this stub has no saddle, armour or chest handling, and an untamed horse
     * offered a non-food item only plays the angry sound.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Food food = food(stack);
        if (m_20160_() || m_6162_() && food == null) return super.m_6071_(player, hand);
        if (food != null) {
            boolean ate = handleEating(player, food);
            if (ate && !player.m_150110_().f_35937_) stack.m_41774_(1);
            return ate ? InteractionResult.m_19078_(m_9236_().f_46443_) : InteractionResult.PASS;
        }
        if (!m_30614_() && !stack.m_41619_()) {
            m_5496_(SoundEvents.f_11972_, 1.0F, 1.0F);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        if (!m_9236_().f_46443_) {
            player.m_146922_(m_146908_());
            player.m_146926_(m_146909_());
            player.m_20329_(this);
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    /** An untamed horse with a rider now and then either accepts the rider (by temper) or throws them off. */
    @Override
    public void m_8107_() {
        if (!m_9236_().f_46443_ && !tamed && m_146895_() instanceof Player rider && m_217043_().m_188503_(50) == 0) {
            if (m_217043_().m_188503_(100) < temper) {
                tameWithName(rider);
            } else {
                temper = Math.min(100, temper + 5);
                rider.m_8127_();
                m_5496_(SoundEvents.f_11972_, 1.0F, 1.0F);
            }
        }
        super.m_8107_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Tame", tamed);
        tag.m_128405_("Temper", temper);
        if (owner != null) tag.m_128362_("Owner", owner);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        tamed = tag.m_128471_("Tame");
        temper = tag.m_128451_("Temper");
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
    }
}
