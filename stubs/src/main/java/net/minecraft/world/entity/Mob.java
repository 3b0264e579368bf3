// Plain stand-in for Minecraft: a living entity driven by goals, controls and navigation.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.JumpControl;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    private static final EquipmentSlot[] HANDS = {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND};
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD};
    public final GoalSelector f_21345_, f_21346_;
    protected LookControl lookControl;
    protected MoveControl f_21342_;
    protected JumpControl jumpControl;
    protected PathNavigation f_21344_;
    public int f_21363_;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);
    @Nullable private LivingEntity target;
    private boolean noAi, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21345_ = new GoalSelector();
        f_21346_ = new GoalSelector();
        lookControl = new LookControl(this);
        f_21342_ = new MoveControl(this);
        jumpControl = new JumpControl(this);
        f_21344_ = m_6037_(level);
        if (!level.f_46443_) m_8099_();
    }

    /**
     * Minecraft's mob attributes also include attack knockback, which this builder leaves out.
     */
    public static AttributeSupplier.Builder m_21552_() { return createLivingAttributes().m_22268_(Attributes.f_22277_, 16.0); }

    protected void m_8099_() {}
    protected PathNavigation m_6037_(Level level) { return new GroundPathNavigation(this, level); }

    public LookControl m_21563_() { return lookControl; }
    public MoveControl m_21566_() { return f_21342_; }
    public JumpControl getJumpControl() { return jumpControl; }
    public PathNavigation m_21573_() { return f_21344_; }
    public int m_8132_() { return 40; }

    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    @Nullable public LivingEntity m_5448_() { return target; }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }

    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public void m_21530_() { persistenceRequired = true; }
    @Override public boolean m_21515_() { return super.m_21515_() && !m_21525_(); }

    @Nullable public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        AttributeInstance followRange = m_21051_(Attributes.f_22277_);
        RandomSource random = m_217043_();
        // Minecraft also makes about one mob in twenty left-handed at this point; this stub never
        // does.
        if (followRange != null) followRange.addPermanentModifier(new AttributeModifier(UUID.randomUUID(), "Random spawn bonus",
                (random.m_188501_() - random.m_188501_()) * 0.11485, AttributeModifier.Operation.MULTIPLY_BASE));
        return spawnData;
    }

    // ---- interaction, eating, attacking
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Unlike Minecraft, no leash or name-tag handling happens before the interaction is passed
        // on.
        return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS;
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void m_8035_() {}

    @Override public boolean m_7327_(Entity target) {
        // Unlike Minecraft's mob attack, no enchantment damage bonus, fire aspect or attack
        // knockback is applied, so the hit deals only the attack-damage attribute.
        boolean hit = target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
        if (hit) m_21335_(target);
        return hit;
    }

    // ---- sounds
    @Nullable protected SoundEvent m_7515_() { return null; }
    public int m_8100_() { return 80; }

    public void m_8032_() {
        SoundEvent sound = m_7515_();
        if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
    }

    @Override protected void playHurtSound(DamageSource source) {
        f_21363_ = -m_8100_();
        super.playHurtSound(source);
    }

    // ---- ticking
    @Override public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && m_217043_().m_188503_(1000) < f_21363_++) {
            f_21363_ = -m_8100_();
            m_8032_();
        }
    }

    @Override public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_ && f_19797_ % 5 == 0) {
            boolean free = !(m_6688_() instanceof Mob);
            f_21345_.setControlFlag(Goal.Flag.MOVE, free);
            f_21345_.setControlFlag(Goal.Flag.JUMP, free);
            f_21345_.setControlFlag(Goal.Flag.LOOK, free);
        }
    }

    @Override protected void serverAiStep() {
        // Minecraft ticks sensing first and runs full goal selection only every other tick,
        // ticking just the running goals in between; here both selectors tick fully every tick and
        // nothing senses.
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        customServerAiStep();
        f_21342_.tick();
        lookControl.tick();
        jumpControl.tick();
    }

    protected void customServerAiStep() {}

    // ---- saving
    @Override protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        tag.m_128365_("HandItems", saveSlots(HANDS));
        tag.m_128365_("ArmorItems", saveSlots(ARMOR));
    }

    @Override protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        loadSlots(HANDS, tag.getList("HandItems", 10));
        loadSlots(ARMOR, tag.getList("ArmorItems", 10));
    }

    private ListTag saveSlots(EquipmentSlot[] slots) {
        ListTag list = new ListTag();
        for (EquipmentSlot slot : slots) list.add(m_6844_(slot).m_41739_(new CompoundTag()));
        return list;
    }

    private void loadSlots(EquipmentSlot[] slots, ListTag list) {
        for (int i = 0; i < slots.length && i < list.size(); i++) equipment.put(slots[i], ItemStack.m_41712_(list.getCompound(i)));
    }
}
