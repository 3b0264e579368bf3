/*
 * Implements one entity class shared by every HybridKind species. It combines a tamable animal
 * with GeckoLib animation, optional owner riding and shearing. The constructor creates the
 * Crowfang, Wildfang, Silkstalker, Cluckhorn, product and Cluckclaw bed helpers only for the kinds
 * that use them, so most methods branch on which helpers are non-null. State that clients need for
 * animation and rendering sits in synced data accessors: the action id, its start tick, attack yaw
 * and variant, saddle, texture variant and hive scale. Cooldowns, rider jump flags and the action
 * target stay in plain server fields. Each server AI step advances a small action state machine (0
 * idle, 1 melee, 2 hurt, 3 hop, other ids owned by the helpers), and animate turns that state plus
 * the sampled movement into a GeckoLib clip.
 */
package com.example.examplemod.hybrid;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.control.SmoothSwimmingMoveControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomSwimmingGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomFlyingGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.IForgeShearable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/** Shared GeckoLib implementation for all hybrid species. */
public class HybridEntity extends TamableAnimal implements GeoEntity, PlayerRideableJumping,
        IForgeShearable {
    /**
     * Current action id synced to clients. 0 is idle, 1 an ordinary melee swing, 2 the hurt
     * reaction and 3 a hop; other ids come from HybridAbilities and the species behaviours.
     * beginAction sets it, and timeouts, clears, death and loading reset it to 0.
     */
    private static final EntityDataAccessor<Integer> ACTION =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Level game time at which the current action began. Tick logic subtracts it from the current
     * time to find contact and end ticks, and animate uses it as the sequence key, so repeating
     * the same action id still restarts its clip.
     */
    private static final EntityDataAccessor<Long> ACTION_START =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_244073_);
    /**
     * Game time written in m_6667_ when death begins. It is 0 while alive and becomes the sequence
     * key for the death clip.
     */
    private static final EntityDataAccessor<Long> DEATH_START =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_244073_);
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Species fixed at construction. Nearly every branch in this class reads it directly or reads
     * the helpers it selected.
     */
    private final HybridKind kind;
    private final HybridAbilities abilities;
    /**
     * Becomes true on the first tick at or after the melee contact tick, so each swing is tested
     * for damage at most once. beginAction clears it.
     */
    private boolean attackContactDone;
    /**
     * Makes the hop impulse for action 3 fire once, on the first tick at least 4 ticks after the
     * hop began.
     */
    private boolean hopLaunched;
    /**
     * True when an unridden swing starts against the mob's current target. ordinaryContactValid
     * then refuses contact if that target has changed by the contact tick.
     */
    private boolean attackTrackedTarget;
    /**
     * Cluckclaw attack family chosen at swing start. The value 1 selects the scratch, with contact
     * tick 9 and duration 23; any other value uses the kind's contactTick and actionTicks.
     */
    private static final EntityDataAccessor<Integer> ATTACK_VARIANT =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Horizontal yaw locked when a swing starts, or set by abilities through setAbilityYaw. The
     * contact cone tests, holdContactFacing and rider steering during the lock all read it.
     */
    private static final EntityDataAccessor<Float> ATTACK_YAW =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> ABILITY_PHASE =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> CARRIED_ITEM =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Boolean> SADDLED =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Width and height multipliers applied to the Honeyhorn's normal dimensions in m_6972_. Both
     * default to 1.0, which leaves the box unchanged.
     */
    private static final EntityDataAccessor<Float> HIVE_WIDTH =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HIVE_HEIGHT =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Raw variant index. Reads and writes both pass it through HybridTextureVariants.sanitize for
     * this kind.
     */
    private static final EntityDataAccessor<Integer> TEXTURE_VARIANT =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced copy of the sitting order for clients. m_21839_ maintains it, and loading restores it
     * for Crowfang and Silkstalker.
     */
    private static final EntityDataAccessor<Boolean> ORDERED_TO_SIT =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Species behaviours, each non-null only for its own kind. A null check on one of them
     * therefore also works as a kind check throughout the class.
     */
    private final CrowfangBehavior crow;
    private final WildfangBehavior wild;
    private final SilkstalkerBehavior silk;
    private final CluckhornIdle cluckhorn;
    /**
     * Assigned on every constructor run, so it can be null only while the superclass constructor
     * runs. The sound getters below guard against that case.
     */
    private final HybridSounds sounds;
    /**
     * Non-null only when HybridProducts.supported(kind) holds. Shearing, product interaction,
     * saving and ticking all skip it otherwise.
     */
    private final HybridProducts products;
    private final CluckclawBedGoal bedGoal;
    private static final EntityDataAccessor<Boolean> SHEARED =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> HONEY_READY =
            SynchedEntityData.m_135353_(HybridEntity.class, EntityDataSerializers.f_135035_);
    /**
     * Keeps initializeTextureVariant from rerolling a variant that was already set, was loaded, or
     * is implied by saved data.
     */
    private boolean textureVariantInitialized;
    /**
     * Owner who commanded the current swing. While it is set, the target is picked at the contact
     * tick by findRiderTarget rather than fixed when the swing starts.
     */
    private Player actionRider;
    /**
     * A jump accepted by requestRiderJump that waits for m_274498_ to apply it. It is cleared
     * after use, when there is no controller, and when the entity is airborne while m_6109_ is
     * false.
     */
    private boolean riderJump;
    private int riderJumpCooldown;
    /**
     * Roostersteed jumps within one airtime: 0 none, 1 ground jump taken, 2 mid-air jump taken. It
     * resets on the ground once no jump is pending, and whenever the rider leaves.
     */
    private int roosterJumps;
    private LivingEntity actionTarget;
    /**
     * Ticks before another melee swing may start. It counts down only on the server while alive
     * and is saved as HybridAttackCooldown.
     */
    private int attackCooldown;
    /**
     * Set to 18 after an automatic hop. While it is above zero, m_7023_ also stops the horizontal
     * motion of an unridden grounded hopper.
     */
    private int hopCooldown;
    /**
     * Receives each tick's moved distance in m_8119_ and supplies groundClip and speed to the
     * animation code.
     */
    private final HybridLocomotion locomotion = new HybridLocomotion();
    /**
     * Sequence key of the clip last sent to the controller. Locomotion clips use -1, and
     * Long.MIN_VALUE matches no real start tick.
     */
    private long animationSequence = Long.MIN_VALUE;
    private String selectedAnimation = "";
    /**
     * Set by installGoals so that the goals are added only once per entity.
     */
    private boolean goalsReady;

    /** @param type registered hybrid type @param kind stable canonical species kind */
    public HybridEntity(EntityType<? extends HybridEntity> type, Level level, HybridKind kind) {
        super(type, level);
        this.kind = kind;
        this.abilities = new HybridAbilities(this);
        this.silk = kind == HybridKind.SILKSTALKER ? new SilkstalkerBehavior(this) : null;
        this.wild = kind == HybridKind.WILDFANG ? new WildfangBehavior(this) : null;
        this.crow = kind == HybridKind.CROWFANG ? new CrowfangBehavior(this) : null;
        this.cluckhorn = kind == HybridKind.CLUCKHORN ? new CluckhornIdle(this) : null;
        this.sounds = new HybridSounds(this);
        this.products = HybridProducts.supported(kind) ? new HybridProducts(this) : null;
        this.bedGoal = kind == HybridKind.CLUCKCLAW ? new CluckclawBedGoal(this) : null;
        m_274367_(1.0F);
        // Aquatic kinds get smooth swimming control and no path cost for water. Flying kinds
        // replace the move control, give water a negative malus so paths avoid it, and give water
        // borders a cost of 16. For a kind marked both ways, the flying settings win because they
        // run second.
        if (kind.aquatic()) {
            this.f_21342_ = new SmoothSwimmingMoveControl(this, 85, 20, 1.8F, 1.0F, false);
            m_21441_(BlockPathTypes.WATER, 0.0F);
            m_21441_(BlockPathTypes.WATER_BORDER, 0.0F);
        }
        if (kind.flying()) {
            this.f_21342_ = new FlyingMoveControl(this, 20, true);
            m_21441_(BlockPathTypes.WATER, -1.0F);
            m_21441_(BlockPathTypes.WATER_BORDER, 16.0F);
            m_20242_(true);
        }
    }

    /**
     * Every sound getter falls back to a superclass value or a constant while sounds is still
     * null. The fallback interval is 80, and the fallback volume is 1.0.
     */
    protected SoundEvent m_7515_() { return sounds == null ? null : sounds.ambient(); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return sounds == null ? super.m_7975_(source) : sounds.hurt(); }
    @Override protected SoundEvent m_5592_() { return sounds == null ? super.m_5592_() : sounds.death(); }
    public int m_8100_() { return sounds == null ? 80 : sounds.interval(); }
    @Override protected float m_6121_() { return sounds == null ? 1.0F : sounds.volume(); }
    @Override public float m_6100_() { return sounds == null ? super.m_6100_() : sounds.pitch(); }

    protected void m_7355_(BlockPos pos, BlockState state) {
        // Step sounds are delegated to HybridSounds only on the server, and only once it exists.
        if (!this.m_9236_().f_46443_ && sounds != null) {
            sounds.step(pos, state);
        }
    }

    /** Plays the shared impact cue after an ability deals damage. */
    void playChargeImpact() {
        // Reads sounds without a null check, so it is only valid after construction.
        if (!this.m_9236_().f_46443_) {
            this.sounds.impact();
        }
    }

    CluckhornIdle cluckhorn() { return cluckhorn; }
    HybridProducts products() { return products; }
    CluckclawBedGoal bedGoal() { return bedGoal; }
    /** @return whether the Cluckclaw bed goal is currently active. */
    public boolean bedActive() { return bedGoal != null && bedGoal.active(); }
    public boolean isSheared() { return f_19804_.m_135370_(SHEARED); }
    void setSheared(boolean value) { f_19804_.m_135381_(SHEARED, value); }
    public boolean honeyReady() { return f_19804_.m_135370_(HONEY_READY); }
    void setHoneyReady(boolean value) { f_19804_.m_135381_(HONEY_READY, value); }
    /**
     * The stack, level and position are ignored; only products.shearable() decides. Kinds without
     * products can never be sheared.
     */
    public boolean isShearable(ItemStack stack, Level level, BlockPos pos) {
        return products != null && products.shearable();
    }
    public List<ItemStack> onSheared(@Nullable Player player,
            ItemStack stack, Level level, BlockPos pos, int fortune) {
        // Kinds without products return an immutable empty list.
        return products == null ? List.of() : products.shear(player);
    }
    @Override public void m_8035_() {
        super.m_8035_();
        // For wool producers the server clears SHEARED here after the superclass runs. Other kinds
        // only run the superclass behaviour.
        if (HybridProducts.woolProducer(kind) && !this.m_9236_().f_46443_) {
            this.setSheared(false);
        }
    }
    SilkstalkerBehavior silk() { return silk; }

    /** @return locked horizontal body yaw for a committed ambush, web, or bite */
    float abilityYaw() { return f_19804_.m_135370_(ATTACK_YAW); }
    /**
     * Calls on the client are ignored, so only the server can change the locked yaw.
     */
    void setAbilityYaw(float yaw) { if (!this.m_9236_().f_46443_) f_19804_.m_135381_(ATTACK_YAW, yaw); }
    WildfangBehavior wild() { return wild; }
    CrowfangBehavior crow() { return crow; }
    public boolean orderedToSit() { return f_19804_.m_135370_(ORDERED_TO_SIT); }

    @Override
    public void m_21839_(boolean sitting) {
        // Captured before super changes the flag, so Silkstalker is notified only on a real
        // change. Crowfang is told on every call, and Wildfang is interrupted whenever sitting is
        // set to true.
        boolean changed = m_21827_() != sitting;
        super.m_21839_(sitting);
        // ORDERED_TO_SIT mirrors the sitting flag, but only after it has been defined in the synced
        // data.
        if (f_19804_.m_285897_(ORDERED_TO_SIT) && !this.m_9236_().f_46443_) {
            f_19804_.m_135381_(ORDERED_TO_SIT, sitting);
        }
        if (crow != null && !this.m_9236_().f_46443_) crow.command(sitting);
        if (wild != null && sitting && !this.m_9236_().f_46443_) wild.interrupt();
        if (silk != null && changed && !this.m_9236_().f_46443_) silk.command(sitting);
    }

    public HybridKind getKind() { return kind; }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        super.m_8061_(slot, stack);
        // Only a change to the CHEST slot triggers the mount armour refresh.
        if (slot == EquipmentSlot.CHEST) HybridMountArmor.refresh(this);
    }

    @Override public void m_146762_(int age) {
        boolean wasBaby = m_6162_();
        super.m_146762_(age);
        // Armour is refreshed only when this age update flips the entity between baby and adult.
        if (wasBaby != m_6162_()) HybridMountArmor.refresh(this);
    }

    /**
     * The synced value is sanitized on read as well as on write.
     */
    public int textureVariant() { return HybridTextureVariants.sanitize(kind, f_19804_.m_135370_(TEXTURE_VARIANT)); }

    public void setTextureVariant(int variant) {
        // Client calls return before the flag is set, so only the server marks the variant as
        // initialized.
        if (m_9236_().f_46443_) return;
        f_19804_.m_135381_(TEXTURE_VARIANT, HybridTextureVariants.sanitize(kind, variant));
        textureVariantInitialized = true;
    }

    /** Picks a random texture variant once on the server. */
    void initializeTextureVariant() {
        // Runs on spawn finalization and again before saving. The flag keeps an explicitly set or
        // loaded variant from being replaced.
        if (!m_9236_().f_46443_ && !textureVariantInitialized) {
            setTextureVariant(HybridTextureVariants.choose(kind, m_217043_()));
        }
    }

    @Override @Nullable public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable SpawnGroupData group, @Nullable CompoundTag tag) {
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, group, tag);
        // The variant is chosen after the superclass has finished its spawn setup, using the
        // entity's own random source.
        initializeTextureVariant();
        return result;
    }

    public HybridAbilities abilities() { return abilities; }

    /** Scales the Honeyhorn hitbox and refreshes dimensions when the scale changes. */
    public void setHiveDimensions(float width, float height) {
        // Uses exact float equality, so dimensions are refreshed only when a value truly changes.
        if (f_19804_.m_135370_(HIVE_WIDTH) == width && f_19804_.m_135370_(HIVE_HEIGHT) == height) return;
        f_19804_.m_135381_(HIVE_WIDTH, width);
        f_19804_.m_135381_(HIVE_HEIGHT, height);
        m_6210_();
    }

    @Override public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions normal = super.m_6972_(pose);
        // Example: a normal box of 1.0 by 2.0 with hive width 1.5 and height 0.5 becomes 1.5 by
        // 1.0. The definition check covers calls made before HIVE_WIDTH is registered in m_8097_.
        if (kind == HybridKind.HONEYHORN && f_19804_.m_285897_(HIVE_WIDTH)) {
            return EntityDimensions.m_20395_(normal.f_20377_ * f_19804_.m_135370_(HIVE_WIDTH),
                    normal.f_20378_ * f_19804_.m_135370_(HIVE_HEIGHT));
        }
        return normal;
    }

    @Override public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        // Refreshes dimensions wherever a hive key changes, including on clients. HIVE_HEIGHT is
        // defined after HIVE_WIDTH in m_8097_, so checking it implies both exist.
        if ((key == HIVE_WIDTH || key == HIVE_HEIGHT) && f_19804_.m_285897_(HIVE_HEIGHT)) m_6210_();
    }

    @Override public boolean canTrample(BlockState state, BlockPos pos, float distance) {
        // Bristlehop never tramples; every other kind defers to the superclass.
        return kind != HybridKind.BRISTLEHOP && super.canTrample(state, pos, distance);
    }

    @Override public boolean m_5830_() {
        // Returns false during the hive squeeze when the personality reports a safe selected hive
        // boundary. The abilities null check covers calls made before the constructor finishes.
        if (abilities != null && action() == HybridAbilities.HIVE && abilities.personality().safeSelectedHiveBoundary()) return false;
        return super.m_5830_();
    }

    public int abilityPhase() { return f_19804_.m_135370_(ABILITY_PHASE); }
    /**
     * Unlike setAbilityYaw, this setter has no side check.
     */
    public void setAbilityPhase(int phase) { f_19804_.m_135381_(ABILITY_PHASE, phase); }
    public ItemStack carriedItem() { return f_19804_.m_135370_(CARRIED_ITEM); }
    public void setCarriedItem(ItemStack stack) { f_19804_.m_135381_(CARRIED_ITEM, stack.m_41777_()); }

    /**
     * Package-level entry for the ability helpers. Passing 1 also runs the melee yaw setup in
     * beginAction.
     */
    void beginAbilityAction(int action) { beginAction(action); }

    void clearAbilityAction() {
        // Resets to idle and drops the target and rider, but leaves ACTION_START unchanged.
        f_19804_.m_135381_(ACTION, 0); actionTarget = null; actionRider = null;
    }

    /** @return whether the target is this entity, its owner, an ally, or a pet of the same owner */
    public boolean friendlyTo(LivingEntity target) {
        // The pet clause needs this entity to have a non-null owner id equal to the other pet's. A
        // hybrid with no owner therefore never counts another pet as friendly through it.
        return target == this || m_21830_(target) || m_7307_(target)
                || target instanceof TamableAnimal pet && (m_21805_() != null && m_21805_().equals(pet.m_21805_()));
    }

    /** @return whether an ability may damage the target, respecting PvP rules for players */
    public boolean validAbilityTarget(LivingEntity target) {
        // The target must be alive, not excluded by m_5833_, not friendly, not riding with this
        // entity, and visible.
        if (target.m_6084_() && !target.m_5833_() && !friendlyTo(target) && !target.m_20365_(this) && m_142582_(target)) {
            if (target instanceof Player player && m_9236_() instanceof ServerLevel server) {
                // A controlling player takes precedence over the owner. If neither is a player,
                // only the server-level check guards player targets.
                Player owner = m_6688_() instanceof Player rider ? rider : m_269323_() instanceof Player p ? p : null;
                // Example: when a rider controls this entity, a player target is valid only if the
                // server check passes and the rider's m_7099_ accepts that player.
                return server.m_7654_().m_129799_() && (owner == null || owner.m_7099_(player));
            }
            return true;
        }
        return false;
    }

    /** Deals ability damage with optional knockback opposite to the given direction. */
    public boolean abilityHit(LivingEntity target, float amount, double knockback, Vec3 direction) {
        // Only the server deals damage. The impact sound, m_21335_ and knockback follow only when
        // the damage call reports a hit, and a knockback of zero or less skips the push.
        if (!m_9236_().f_46443_ && validAbilityTarget(target)) {
            boolean hit = target.m_6469_(m_269291_().m_269333_(this), amount);
            if (hit) {
                playChargeImpact();
                m_21335_(target);
                if (knockback > 0.0) target.m_147240_(knockback, -direction.f_82479_, -direction.f_82481_);
            }
            return hit;
        }
        return false;
    }

    @Override protected void m_8097_() {
        // Every accessor read elsewhere is defined here with its default, such as action 0, hive
        // scale 1.0 and an empty carried stack. The m_285897_ guards elsewhere cover reads made
        // before this runs.
        super.m_8097_();
        f_19804_.m_135372_(SHEARED, false); f_19804_.m_135372_(HONEY_READY, false);
        f_19804_.m_135372_(ORDERED_TO_SIT, false);
        f_19804_.m_135372_(TEXTURE_VARIANT, 0); f_19804_.m_135372_(ATTACK_VARIANT, 0);
        f_19804_.m_135372_(ATTACK_YAW, 0F);
        f_19804_.m_135372_(HIVE_WIDTH, 1.0F); f_19804_.m_135372_(HIVE_HEIGHT, 1.0F);
        f_19804_.m_135372_(ABILITY_PHASE, 0); f_19804_.m_135372_(CARRIED_ITEM, ItemStack.f_41583_);
        f_19804_.m_135372_(SADDLED, false); f_19804_.m_135372_(ACTION, 0);
        f_19804_.m_135372_(ACTION_START, 0L); f_19804_.m_135372_(DEATH_START, 0L);
    }

    /**
     * Does nothing; the goal selectors are filled only by installGoals.
     */
    protected void m_8099_() {}

    /** Installs shared combat, ability, and loiter goals once on the server. */
    private void installGoals() {
        // Set first, so the check in m_8107_ cannot run this a second time.
        goalsReady = true;
        // Lower numbers take precedence. Defensive kinds receive SpecialAttackGoal and retaliation
        // targeting, with owner-defence targets only for companions, while every other kind panics
        // at speed 1.6 instead.
        if (!kind.aquatic()) f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        if (crow != null) f_21345_.m_25352_(3, crow.actionGoal());
        if (silk != null) f_21345_.m_25352_(3, silk.poseGoal());
        if (kind.defensive()) {
            f_21345_.m_25352_(2, new SpecialAttackGoal());
            f_21346_.m_25352_(2, new HurtByTargetGoal(this));
            if (kind.companion()) {
                f_21346_.m_25352_(0, new OwnerHurtByTargetGoal(this));
                f_21346_.m_25352_(1, new OwnerHurtTargetGoal(this));
            }
        } else {
            f_21345_.m_25352_(2, new PanicGoal(this, 1.6));
        }
        if (bedGoal != null) f_21345_.m_25352_(3, bedGoal);
        f_21345_.m_25352_(3, abilities.activityGoal());
        if (HybridProducts.woolProducer(kind)) {
            // Wool producers are assumed to have a products helper; products.grassGoal() is read
            // here without a null check.
            f_21345_.m_25352_(5, products.grassGoal());
        }
        if (kind.companion()) f_21345_.m_25352_(4, new FollowOwnerGoal(this, 1.2, 6, 2, kind.flying()));
        f_21345_.m_25352_(5, new TemptGoal(this, 1.1, kind.temptingFood(), false));
        if (kind == HybridKind.CLUCKCLAW) f_21345_.m_25352_(6, abilities.cluck().goal());
        if (kind.aquatic()) f_21345_.m_25352_(6, new RandomSwimmingGoal(this, 1.0, 30));
        f_21345_.m_25352_(6, kind.flying() ? new WaterAvoidingRandomFlyingGoal(this, 1.0) : new WaterAvoidingRandomStrollGoal(this, 1.0));
        if (cluckhorn != null) f_21345_.m_25352_(7, cluckhorn.goal());
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override protected PathNavigation m_6037_(Level level) {
        // Picks navigation by fully matching the name string taken from m_6095_() against fixed
        // species names, not by kind. A name that merely contains one of them does not match.
        if (m_6095_().m_204041_().m_205785_().m_135782_().m_135815_().matches("buzzhowl|honeyhorn")) {
            FlyingPathNavigation navigation = new FlyingPathNavigation(this, level);
            navigation.m_26440_(false); navigation.m_7008_(false); navigation.m_26443_(true);
            return navigation;
        }
        if (m_6095_().m_204041_().m_205785_().m_135782_().m_135815_().matches("shellram|mirelotl|mossback|gloomgill|reefclaw")) {
            return new AmphibiousPathNavigation(this, level);
        }
        return super.m_6037_(level);
    }

    /** @param kind species definition @return shared base attributes plus species health, speed and damage */
    public static AttributeSupplier.Builder attributes(HybridKind kind) {
        // Every kind gets 0.35 and 24 for the two fixed attributes. Damage is 4 for Silkstalker, 5
        // for Wildfang or any headbutt kind, and 3 otherwise.
        return TamableAnimal.m_21552_()
                .m_22268_(Attributes.f_22276_, kind.health).m_22268_(Attributes.f_22279_, kind.speed)
                .m_22268_(Attributes.f_22280_, 0.35)
                .m_22268_(Attributes.f_22277_, 24)
                .m_22268_(Attributes.f_22281_, kind == HybridKind.SILKSTALKER ? 4 : (kind == HybridKind.WILDFANG || kind.action.equals("headbutt") ? 5 : 3));
    }

    /** @return current authoritative action identifier */
    public int action() { return f_19804_.m_135370_(ACTION); }
    /** @return server time at which the current action started */
    public long actionStart() { return f_19804_.m_135370_(ACTION_START); }
    /** @return server time at which death began or 0 while alive */
    public long deathStart() { return f_19804_.m_135370_(DEATH_START); }

    /** Starts an action and records its start time. */
    private void beginAction(int action) {
        // Both per-action flags are cleared for every action id, not only for melee.
        attackContactDone = false; hopLaunched = false;
        if (action == 1) {
            if (kind == HybridKind.CLUCKCLAW && !this.m_9236_().f_46443_) {
                // The Cluckclaw variant is picked here, before m_7327_ reads it to choose the
                // cooldown.
                f_19804_.m_135381_(ATTACK_VARIANT, abilities.cluck().chooseAttack());
            }
            attackTrackedTarget = actionRider == null && actionTarget != null && m_5448_() == actionTarget;
            Vec3 aim = actionTarget == null ? Vec3.f_82478_
                    : actionTarget.m_20182_().m_82546_(m_20182_());
            // Yaw comes from the rider if present, otherwise from atan2(-dx, dz) towards the
            // target, otherwise from the current yaw. Example: a target 5 blocks along -x gives
            // atan2(5, 0) = 90 degrees; one straight along +z gives 0.
            float yaw = actionRider != null ? actionRider.m_146908_()
                    : actionTarget != null
                    ? (float) Math.toDegrees(Math.atan2(-aim.f_82479_, aim.f_82481_)) : m_146908_();
            f_19804_.m_135381_(ATTACK_YAW, yaw);
            // Snaps the head and body to the new yaw at once, so the entity already faces it on
            // the first swing tick.
            holdContactFacing();
        }
        // Written on every call, so restarting the same action still changes the start tick and
        // animate replays the clip.
        f_19804_.m_135381_(ACTION_START, m_9236_().m_46467_());
        f_19804_.m_135381_(ACTION, action);
    }

    /** @return authored melee contact tick for the selected attack family */
    public int meleeContactTick() {
        // Example: a Cluckclaw scratch started at time 200 hits at 209 and returns to idle at 223.
        return kind == HybridKind.CLUCKCLAW && f_19804_.m_135370_(ATTACK_VARIANT) == 1
                ? 9 : kind.contactTick;
    }

    /** @return authored melee recovery tick for the selected attack family */
    public int meleeDurationTicks() {
        return kind == HybridKind.CLUCKCLAW && f_19804_.m_135370_(ATTACK_VARIANT) == 1
                ? 23 : kind.actionTicks;
    }

    /** Checks that the tracked target is unchanged and inside the locked facing cone. */
    private boolean ordinaryContactValid() {
        // Only these four kinds are held to the target-change and facing-cone rules; every other
        // kind accepts any contact.
        if (kind != HybridKind.SILKSTALKER && kind != HybridKind.WILDFANG
                && kind != HybridKind.CLUCKCLAW && kind != HybridKind.CROWFANG) return true;
        if (attackTrackedTarget && m_5448_() != actionTarget) return false;
        // Callers must have checked that actionTarget is non-null. The vertical component is
        // dropped, so only horizontal bearing matters.
        Vec3 delta = actionTarget.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
        // A dot product of at least 0.35 allows about 69.5 degrees either side of the locked yaw.
        // A target within 0.1 blocks horizontally always passes.
        return delta.m_82556_() < 0.01 || delta.m_82541_().m_82526_(Vec3.m_82498_(0F, f_19804_.m_135370_(ATTACK_YAW))) >= 0.35;
    }

    /** @return whether committed ordinary-melee body yaw is locked */
    public boolean contactFacingLocked() {
        // Example: with contact tick 9 and a start at time 100, facing stays locked through time
        // 109. A ridden Wildfang is exempt because m_8107_ keeps copying the rider's yaw instead.
        return action() == 1 && (wild == null || m_6688_() == null)
                && m_9236_().m_46467_() - actionStart() <= meleeContactTick();
    }

    /** Reapplies the locked yaw after navigation or rider steering. */
    private void holdContactFacing() {
        float yaw = f_19804_.m_135370_(ATTACK_YAW);
        m_146922_(yaw); f_20885_ = yaw; f_20883_ = yaw;
    }

    /** @return whether a hopping kind is currently in its hop action */
    public boolean physicsHop() { return kind.hopping() && action() == 3; }

    /**
     * The kind null check covers calls made during superclass construction.
     */
    public boolean m_6898_(ItemStack stack) { return kind != null && kind.food(stack); }
    /**
     * Mating is refused with every other animal, and the offspring hook creates nothing.
     */
    @Override public boolean m_7848_(Animal other) { return false; }
    @Nullable public AgeableMob m_142606_(ServerLevel level, AgeableMob mate) { return null; }

    @Override
    protected void m_142075_(Player player, InteractionHand hand, ItemStack stack) {
        // One specific item is exchanged for a replacement stack through ItemUtils instead of
        // being consumed by the superclass.
        if (stack.m_150930_(Items.f_42459_)) {
            player.m_21008_(hand, ItemUtils.m_41813_(stack, player, new ItemStack(Items.f_42447_)));
        } else {
            super.m_142075_(player, hand, stack);
        }
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // The checks run in a fixed order: armour, products, waking a sleeper, saddle or mount,
        // feeding, then the owner's sit toggle. The first that handles the click returns.
        InteractionResult armor = HybridMountArmor.interact(this, player, hand);
        if (armor.m_19077_()) return armor;
        if (products != null) {
            InteractionResult product = products.interact(player, hand);
            if (product.m_19077_()) return product;
        }
        // A sleeper is always woken on the server; food in hand is used first, to grow a baby or
        // to heal an adult by 4.
        if (HybridPersonality.sleeping(action())) {
            if (!this.m_9236_().f_46443_) {
                if (m_6898_(player.m_21120_(hand))) {
                    m_142075_(player, hand, player.m_21120_(hand));
                    if (m_6162_()) m_146740_(m_216967_(-m_146764_()), true);
                    else m_5634_(4F);
                }
                abilities.personality().wake();
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        ItemStack stack = player.m_21120_(hand);
        // Saddling and mounting need a rideable, adult, tamed hybrid and its owner.
        if (kind.rideable() && !m_6162_() && m_21824_() && m_21830_(player)) {
            if (stack.m_150930_(Items.f_42450_) && !isSaddled()) {
                if (!this.m_9236_().f_46443_) {
                    f_19804_.m_135381_(SADDLED, true);
                    // The saddle is consumed only when the m_150110_() flag f_35937_ is false.
                    if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
            // Mounting needs an empty hand, m_36341_() false, a saddle and no passengers.
            // Abilities, sitting, navigation and the target are cleared before the player is
            // seated.
            if (stack.m_41619_() && !player.m_36341_() && isSaddled() && !m_20160_()) {
                if (!this.m_9236_().f_46443_) {
                    abilities.cancel();
                    m_21839_(false);
                    f_21344_.m_26573_();
                    m_6710_(null);
                    player.m_20329_(this);
                }
                return InteractionResult.m_19078_(this.m_9236_().f_46443_);
            }
        }
        if (m_6898_(stack)) {
            // Clients return CONSUME before any server-side change.
            if (this.m_9236_().f_46443_) return InteractionResult.CONSUME;
            // Growth of a baby comes first, then taming for untamed tameable kinds, then healing
            // by 4 when injured, then a celebration. Only the last fallback returns PASS, and
            // abilities.fed runs after any of the others.
            if (m_6162_()) { m_142075_(player, hand, stack); m_146740_(m_216967_(-m_146764_()), true); }
            else if (kind.tameable() && !m_21824_()) { m_142075_(player, hand, stack); m_21828_(player); this.m_9236_().m_7605_(this, (byte) 7); }
            else if (m_21223_() < m_21233_()) { m_142075_(player, hand, stack); m_5634_(4F); }
            else if (abilities.canCelebrate(player)) m_142075_(player, hand, stack);
            else return InteractionResult.PASS;
            abilities.fed(player);
            return InteractionResult.SUCCESS;
        }
        if (m_21824_() && m_21830_(player) && stack.m_41619_()) {
            if (!this.m_9236_().f_46443_) {
                if (crow != null) crow.interrupt();
                if (wild != null) wild.interrupt();
                if (silk != null) silk.interrupt();
                // The sitting state flips, so a second empty-handed click by the owner stands the
                // hybrid back up.
                abilities.cancel(); m_21839_(!m_21827_()); f_21344_.m_26573_(); m_6710_(null);
                // Only kinds without Crowfang or Silkstalker behaviour have their action cleared
                // here when they sit.
                if (m_21827_() && crow == null && silk == null) {
                    f_19804_.m_135381_(ACTION, 0); actionTarget = null; actionRider = null;
                }
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public void m_8119_() {
        // Position is captured before super so the per-tick movement can be measured afterwards.
        double oldX = m_20185_(), oldY = m_20186_(), oldZ = m_20189_();
        super.m_8119_();
        if (silk != null) silk.holdFacing();
        // Vertical movement counts only for flyers or while m_20072_() holds; otherwise the
        // distance is horizontal.
        double distance = Math.sqrt((m_20185_() - oldX) * (m_20185_() - oldX)
                + (m_20189_() - oldZ) * (m_20189_() - oldZ)
                + (kind.flying() || m_20072_() ? (m_20186_() - oldY) * (m_20186_() - oldY) : 0));
        // Flyers use a fixed reference of 0.18, and other kinds use 0.63 times their run animation
        // speed.
        locomotion.sample(distance, kind.flying() ? 0.18 : kind.runAnimationSpeed() * 0.63);
    }

    @Override
    public void m_8107_() {
        // Goals are installed lazily on the first server AI step.
        if (!m_9236_().f_46443_ && !goalsReady) installGoals();
        super.m_8107_();
        // The jump cooldown counts down on both sides, unlike the attack and hop cooldowns.
        if (riderJumpCooldown > 0) riderJumpCooldown--;
        if (m_6688_() == null) { riderJump = false; roosterJumps = 0; }
        if (m_20096_() && !riderJump) roosterJumps = 0;
        if (!m_6109_() && !m_20096_()) riderJump = false;
        // Reapplies the locked yaw after super has moved and turned the entity.
        if (contactFacingLocked()) holdContactFacing();
        if (silk != null) silk.holdFacing();
        if (!m_9236_().f_46443_ && m_6084_()) {
            if (attackCooldown > 0) attackCooldown--;
            if (hopCooldown > 0) hopCooldown--;
            // The no-gravity flag set in the constructor is switched off for flyers while
            // m_20069_() holds.
            if (kind.flying()) m_20242_(!m_20069_());
            if (crow != null) crow.tick();
            if (wild != null) wild.tick();
            if (silk != null) silk.tick();
            if (cluckhorn != null) cluckhorn.tick();
            int current = action(); long elapsed = m_9236_().m_46467_() - actionStart();
            // A ridden Wildfang swing keeps following the rider's yaw until contact.
            if (wild != null && current == 1 && !attackContactDone && actionRider != null && canRiderCommand(actionRider)) {
                f_19804_.m_135381_(ATTACK_YAW, actionRider.m_146908_());
            }
            // Rider swings pick their target only at the contact tick. If the rider can no longer
            // command, the target becomes null and the swing does no damage.
            if (current == 1 && !attackContactDone && elapsed >= meleeContactTick()
                    && actionRider != null) {
                actionTarget = canRiderCommand(actionRider) ? findRiderTarget(actionRider) : null;
            }
            // Behaviour kinds must also pass validAbilityTarget. Every kind needs the target
            // alive, visible, within contact range and inside the facing cone.
            if (current == 1 && !attackContactDone && elapsed >= meleeContactTick() && actionTarget != null && actionTarget.m_6084_()
                    && (crow == null && wild == null && silk == null || validAbilityTarget(actionTarget))
                    && m_142582_(actionTarget) && inContactRange(actionTarget) && ordinaryContactValid()) {
                // Calls the superclass directly, because this class's own m_7327_ would start a
                // new swing instead of dealing damage.
                boolean hit = super.m_7327_(actionTarget);
                if (silk != null && hit) actionTarget.m_147207_(
                        new MobEffectInstance(
                        MobEffects.f_19614_,
                        HybridAbilityConfig.SILK_POISON_TICKS.get(), 0), this);
                if (hit && kind.action.equals("headbutt")) actionTarget.m_147240_(.8, m_20185_() - actionTarget.m_20185_(), m_20189_() - actionTarget.m_20189_());
                if (hit && kind.action.equals("sting")) actionTarget.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 60), this);
            }
            // Marks contact as spent even when no target qualified, so a late target cannot be hit
            // by the same swing.
            if (current == 1 && elapsed >= meleeContactTick()) attackContactDone = true;
            if (current == 3 && !hopLaunched && elapsed >= 4) {
                hopLaunched = true;
                if (m_20096_() && !m_20072_() && !m_21827_() && m_6688_() == null) {
                    m_6135_();
                    // Bristlehop and Haresteed replace the vertical speed with 0.32 after m_6135_;
                    // other hoppers keep the result of m_6135_ alone.
                    if (kind == HybridKind.BRISTLEHOP || kind == HybridKind.HARESTEED) {
                        // Mobile hoppers use a fixed low leap.
                        Vec3 velocity = m_20184_(); m_20334_(velocity.f_82479_, 0.32, velocity.f_82481_);
                        f_19812_ = true;
                    }
                }
            }
            // Melee ends at meleeDurationTicks. The hurt reaction lasts 10 for Silkstalker, 8 for
            // kinds without behaviours and 9 otherwise; a hop lasts 16. Other ids are never timed
            // out here.
            int duration = current == 1 ? meleeDurationTicks() : current == 2 ? (silk != null ? 10 : crow == null && wild == null ? 8 : 9) : current == 3 ? 16 : 0;
            if (current > 0 && current <= 3 && elapsed >= duration) {
                f_19804_.m_135381_(ACTION, 0); actionTarget = null; actionRider = null;
            }
            // Automatic hops apply to hopping kinds other than Bristlehop and Haresteed. They need
            // to be idle, grounded, not sitting and moving along a path. The 18-tick cooldown
            // outlasts the 16-tick hop, so hops are at least 2 ticks apart.
            if (kind.hopping() && kind != HybridKind.BRISTLEHOP && kind != HybridKind.HARESTEED && action() == 0 && m_20096_() && !m_20069_()
                    && !m_21827_() && !f_21344_.m_26571_()
                    && hopCooldown == 0) { beginAction(3); hopCooldown = 18; }
            // Abilities, products and sounds tick last, after this tick's action state has
            // settled.
            abilities.tick(); if (products != null) products.tick(); sounds.tick();
        }
    }

    /** @param target current target @return whether its collision box intersects melee range */
    public boolean inContactRange(LivingEntity target) {
        // Example: a reach of 1.5 against a target 0.6 wide gives 1.8, so the squared distance
        // from m_20280_ must be at most 3.24.
        double reach = kind.meleeReach() + target.m_20205_() * .5;
        return m_20280_(target) <= reach * reach;
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Returns true only when a new swing starts; damage is dealt later at the contact tick in
        // m_8107_.
        if (crow != null && !this.m_9236_().f_46443_) crow.interruptOptional();
        // Kinds without behaviours drop any fetch-range action, or an idle busy ability, before
        // trying to attack.
        if (crow == null && wild == null && silk == null && !this.m_9236_().f_46443_ && (action() >= HybridAbilities.FETCH || (abilities.busy() && action() == 0))) abilities.cancel();
        if (!this.m_9236_().f_46443_ && kind.defensive() && !m_6162_() && action() == 0
                && attackCooldown <= 0 && entity instanceof LivingEntity living
                && !m_7307_(entity)) {
            actionRider = null; actionTarget = living; beginAction(1);
            // Cooldowns are the configured Silkstalker value, 13 for Crowfang, 15 or 13 for the
            // Cluckclaw variants, and otherwise the duration plus 12. Example: actionTicks 20
            // gives 32.
            attackCooldown = silk != null ? HybridAbilityConfig.SILK_BITE_COOLDOWN.get()
                    : (crow != null ? 13
                    : kind == HybridKind.CLUCKCLAW
                    ? (f_19804_.m_135370_(ATTACK_VARIANT) == 1 ? 15 : 13) : meleeDurationTicks() + 12);
            return true;
        }
        return false;
    }

    @Override public boolean m_21830_(LivingEntity entity) {
        // Owner means a player whose id equals the stored owner id on a tamed hybrid; non-player
        // entities never match.
        return m_21824_() && entity instanceof Player
                && m_21805_() != null && m_21805_().equals(entity.m_20148_());
    }

    /** @return whether a saddle is fitted */
    public boolean isSaddled() { return f_19804_.m_135370_(SADDLED); }

    protected boolean m_7310_(Entity passenger) {
        // Only one passenger at a time, and only the owning player, on a saddled living adult of a
        // rideable kind.
        return kind.rideable() && !m_6162_() && m_6084_() && isSaddled() && m_20197_().isEmpty()
                && passenger instanceof Player player && m_21830_(player);
    }
    @Override @Nullable public LivingEntity m_6688_() {
        // A non-owner passenger is never the controller, so it cannot steer.
        return isSaddled() && m_146895_() instanceof Player player && m_21830_(player) ? player : null;
    }
    @Override public boolean m_6109_() {
        // During a charge or an active Wildfang pounce, control is given regardless of the rider.
        return action() == HybridAbilities.CHARGE || (wild != null && wild.active()) ? !this.m_9236_().f_46443_ : super.m_6109_();
    }
    @Override public boolean m_21515_() {
        // Returns false whenever a player controls the hybrid.
        return super.m_21515_() && m_6688_() == null;
    }
    public double m_6048_() {
        // Kinds with saddle data use its offset; otherwise the rider sits at 0.65 of the entity's
        // height.
        return HybridSaddle.supported(kind)
                ? HybridSaddle.passengerOffset(kind) : m_20206_() * .65;
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction move) {
        if (HybridSaddle.supported(kind) && passenger instanceof Player) {
            if (!m_20363_(passenger)) return;
            // The horizontal offset turns with the mount's yaw, so the seat stays in place as the
            // mount rotates.
            Vec3 offset = HybridSaddle.horizontalOffset(kind, m_146908_());
            move.m_20372_(passenger, m_20185_() + offset.f_82479_, m_20186_() + m_6048_()
                    + passenger.m_6049_(), m_20189_() + offset.f_82481_);
            return;
        }
        super.m_19956_(passenger, move);
    }
    @Override public Vec3 m_7688_(LivingEntity passenger) {
        // Tries four directions relative to the mount's yaw, then each pose, then heights from the
        // mount's feet up to its box top, and returns the first free spot. The superclass chooses
        // only if all of them fail.
        float[] offsets = {90F, -90F, 180F, 0F};
        for (float offset : offsets) {
            Vec3 side = m_19903_(m_20205_(), passenger.m_20205_(), m_146908_() + offset);
            double x = m_20185_() + side.f_82479_, z = m_20189_() + side.f_82481_;
            for (Pose pose : passenger.m_7431_()) {
                for (int y = (int) Math.floor(m_20186_()); y <= Math.ceil(m_20191_().f_82292_); y++) {
                    BlockPos pos = BlockPos.m_274561_(x, y, z);
                    double floor = m_9236_().m_45573_(pos);
                    // Skips spots with no valid floor height and spots whose block is the excluded
                    // block.
                    if (!DismountHelper.m_38439_(floor)
                            || m_9236_().m_8055_(pos).m_60713_(Blocks.f_49991_))
                        continue;
                    Vec3 destination = new Vec3(x, y + floor, z);
                    if (DismountHelper.m_38456_(m_9236_(), passenger,
                            passenger.m_21270_(pose).m_82383_(destination))) {
                        // The passenger takes the pose that fitted, so a spot found only for a
                        // smaller pose is used in that pose.
                        passenger.m_20124_(pose);
                        return destination;
                    }
                }
            }
        }
        return super.m_7688_(passenger);
    }
    /**
     * Returns false for aquatic kinds.
     */
    public boolean m_275843_() { return !kind.aquatic(); }
    protected Vec3 m_274312_(Player rider, Vec3 input) {
        // Rider input is ignored during a charge or an active pounce.
        if (action() == HybridAbilities.CHARGE || (wild != null && wild.active())) return Vec3.f_82478_;
        // Backward input is cut to a quarter and sideways input halved. Example: forward 1.0 at
        // pitch -30 gives a vertical of 0.5 for flyers or swimming aquatic kinds.
        float forward = rider.f_20902_ > 0 ? rider.f_20902_ : rider.f_20902_ * .25F;
        double vertical = kind.flying() || (kind.aquatic() && m_20069_()) ? -Math.sin(Math.toRadians(rider.m_146909_())) * forward : 0;
        return new Vec3(rider.f_20900_ * .5, vertical, forward);
    }
    protected float m_245547_(Player rider) {
        // Speed is the movement attribute, times 1.3 while m_20142_() holds for the rider.
        return (float) (m_21133_(Attributes.f_22279_) * (rider.m_20142_() ? 1.3 : 1));
    }
    protected void m_274498_(Player rider, Vec3 input) {
        if (action() == HybridAbilities.CHARGE || (wild != null && wild.active())) return;
        // During a locked swing the body keeps ATTACK_YAW instead of turning with the rider.
        // Navigation and target are cleared on every ridden tick.
        m_19915_(contactFacingLocked() ? f_19804_.m_135370_(ATTACK_YAW) : rider.m_146908_(), rider.m_146909_() * .5F);
        f_20883_ = m_146908_(); f_20885_ = f_20883_; f_19859_ = f_20883_; f_21344_.m_26573_(); m_6710_(null);
        // A Roostersteed can use its second jump in mid-air. On the ground, the normal jump is
        // used.
        if (m_6109_() && riderJump
                && (m_20096_() || (kind == HybridKind.ROOSTERSTEED && roosterJumps == 2))) {
            // The mid-air branch sets vertical speed to 0.48 instead of calling m_6135_.
            if (m_20096_()) m_6135_();
            else { m_20334_(m_20184_().f_82479_, .48, m_20184_().f_82481_); f_19812_ = true; }
            riderJump = false;
        }
    }

    /**
     * Flying kinds and babies never accept jump input.
     */
    public boolean m_7132_() { return kind.rideable() && !kind.flying() && !m_6162_() && isSaddled(); }
    public int m_245614_() { return riderJumpCooldown; }

    /** @return whether an eligible owner's jump input was accepted for the next movement tick. */
    public boolean requestRiderJump() {
        // Each call is rejected while a jump is pending, during cooldown, or while m_20072_() or
        // m_20077_() holds.
        if (!m_7132_() || !m_6084_() || m_6688_() == null || riderJump
                || riderJumpCooldown > 0 || m_20072_() || m_20077_()) return false;
        // Roostersteed allows two jumps: the first from the ground and the second only while
        // airborne after it. Any other order is rejected.
        if (kind == HybridKind.ROOSTERSTEED) {
            if (m_20096_() && roosterJumps == 0) roosterJumps = 1;
            else if (!m_20096_() && roosterJumps == 1) roosterJumps = 2;
            else return false;
        } else if (!m_20096_()) return false;
        // The cooldown is 2 ticks for Roostersteed, so the mid-air jump can follow quickly, and
        // 10 ticks for others.
        riderJump = true; riderJumpCooldown = kind == HybridKind.ROOSTERSTEED ? 2 : 10;
        return true;
    }

    /**
     * Both jump entry points ignore strength and funnel into requestRiderJump.
     */
    public void m_7888_(int strength) { requestRiderJump(); }
    public void m_7199_(int strength) { m_7888_(strength); }
    public void m_8012_() {}
    @Override protected void m_5907_() {
        // After the superclass step, the mount armour is dropped and a fitted saddle is dropped as
        // an item, with SADDLED cleared.
        super.m_5907_();
        HybridMountArmor.drop(this);
        if (isSaddled()) { m_19998_(Items.f_42450_); f_19804_.m_135381_(SADDLED, false); }
    }

    /** @return whether this server rider may command a committed melee attack */
    public boolean canRiderCommand(Player rider) {
        // Requires a server-side, living, saddled, defensive adult whose controlling passenger is
        // the owner.
        return !m_9236_().f_46443_ && m_6084_() && !m_6162_() && kind.defensive()
                && isSaddled() && rider.m_6084_() && !rider.m_5833_()
                && rider.m_20202_() == this && m_6688_() == rider && m_21830_(rider);
    }

    /** Validates and starts a direct melee attack from the active owner controlling this Hybrid. */
    public boolean requestRiderAttack(Player rider) {
        // Runs before validation, so a rejected request still cancels a fetch-range ability for
        // non-Wildfang kinds.
        if (wild == null && !m_9236_().f_46443_ && action() >= HybridAbilities.FETCH) abilities.cancel();
        if (!canRiderCommand(rider) || action() != 0 || attackCooldown > 0) return false;
        // Ramsteed charges instead of swinging, and its attack cooldown is left untouched.
        if (kind == HybridKind.RAMSTEED) return abilities.startCharge(rider);
        actionTarget = null; actionRider = rider; beginAction(1);
        attackCooldown = meleeDurationTicks() + 12; return true;
    }

    /** @param rider active controller @return nearest valid target inside the locked facing cone */
    private LivingEntity findRiderTarget(
            Player rider) {
        Vec3 forward = Vec3.m_82498_(0F, f_19804_.m_135370_(ATTACK_YAW));
        // Searches a box grown by 2 blocks in each direction and returns the nearest target that
        // passes every filter, or null if none does.
        return m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(2),
                target -> {
                    if (target == this || target == rider || !target.m_6084_()
                            || target.m_5833_() || m_7307_(target)
                            || target.m_20365_(this) || !inContactRange(target)
                            || !m_142582_(target)) return false;
                    if (target instanceof TamableAnimal pet
                            && rider.m_20148_().equals(pet.m_21805_())) return false;
                    // Player targets must pass both the rider's m_7099_ check and the server
                    // check. The cast holds because canRiderCommand already required the server.
                    if (target instanceof Player other
                            && (!rider.m_7099_(other)
                                    || !((ServerLevel) m_9236_()).m_7654_().m_129799_()))
                        return false;
                    Vec3 delta = target.m_20182_().m_82546_(m_20182_()).m_82542_(1, 0, 1);
                    return delta.m_82556_() < 0.01
                            || delta.m_82541_().m_82526_(forward) >= 0.35;
                }).stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }

    @Override public void m_142687_(Entity.RemovalReason reason) {
        // Skipped while abilities is still null and on clients.
        if (abilities != null && !this.m_9236_().f_46443_) abilities.onRemove(reason);
        super.m_142687_(reason);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // A dodged hit returns false before the superclass sees it.
        if (abilities.dodge(source)) return false;
        boolean hurt = super.m_6469_(source, amount);
        if (hurt && !this.m_9236_().f_46443_ && m_6084_()) {
            if (crow != null) crow.interrupt();
            if (wild != null) wild.interrupt();
            if (silk != null) silk.interrupt();
            abilities.cancel();
            // A hurt replaces any action, including a swing in progress, with the hurt reaction.
            actionTarget = null; actionRider = null; beginAction(2);
        }
        return hurt;
    }

    @Override
    public void m_6667_(DamageSource source) {
        // On the server, behaviours and abilities are stopped and carried items dropped before the
        // superclass death logic runs.
        if (!this.m_9236_().f_46443_) { if (crow != null) crow.interrupt(); if (wild != null) wild.interrupt(); if (silk != null) silk.interrupt(); abilities.cancel(); abilities.dropCarried(); }
        if (!this.m_9236_().f_46443_) { f_19804_.m_135381_(DEATH_START, m_9236_().m_46467_()); f_19804_.m_135381_(ACTION, 0); actionTarget = null; actionRider = null; }
        super.m_6667_(source);
    }

    protected void m_6153_() {
        f_20919_++;
        // The death animation lasts 48 ticks for Silkstalker, 45 for Wildfang, 44 for Crowfang, 42
        // for Woolcow or Cluckhorn and 40 for the rest. Only the server then sends event 60 and
        // removes the entity, once.
        if (f_20919_ < (silk != null ? 48 : wild != null ? 45 : crow != null ? 44 : kind == HybridKind.WOOLCOW || kind == HybridKind.CLUCKHORN ? 42 : 40) || this.m_9236_().f_46443_ || m_213877_()) return;
        m_9236_().m_7605_(this, (byte) 60); m_142687_(Entity.RemovalReason.KILLED);
    }

    /**
     * A ridden Roostersteed also reports true on the server while airborne with m_6109_ false.
     */
    @Override public boolean m_20068_() { return super.m_20068_() || (kind == HybridKind.ROOSTERSTEED && !this.m_9236_().f_46443_ && m_6688_() != null && !m_6109_() && !m_20096_()); }
    /**
     * Flyers, Haresteed and Roostersteed never take fall damage.
     */
    @Override public boolean m_142535_(float distance, float multiplier, DamageSource source) { return !kind.flying() && kind != HybridKind.HARESTEED && kind != HybridKind.ROOSTERSTEED && super.m_142535_(distance, multiplier, source); }
    /**
     * Aquatic kinds always report true; other kinds defer to the superclass.
     */
    @Override public boolean m_6040_() { return kind.aquatic() || super.m_6040_(); }
    /**
     * Aquatic kinds always report false.
     */
    @Override public boolean m_6063_() { return !kind.aquatic() && super.m_6063_(); }

    /** Performs the vanilla jump, bypassing the Silkstalker and Crowfang jump requests. */
    void physicalJump() { super.m_6135_(); }

    @Override
    protected void m_6135_() {
        // Silkstalker and Crowfang queue their jumps through their behaviours. Those behaviours
        // call physicalJump above, which skips this override.
        if (silk != null) { silk.requestJump(); return; }
        if (crow != null) { crow.requestJump(); return; }
        super.m_6135_();
        // Reached only by kinds without Silkstalker or Crowfang behaviour.
        if (!m_9236_().f_46443_) sounds.jump();
        if (kind == HybridKind.HARESTEED && riderJump && m_6688_() != null) {
            // A ridden Haresteed jump adds 0.75 forward along its yaw and 0.48 upward on top of
            // the normal jump.
            Vec3 forward = Vec3.m_82498_(0F, m_146908_()).m_82490_(.75);
            Vec3 velocity = m_20184_();
            m_20334_(velocity.f_82479_ + forward.f_82479_, velocity.f_82480_ + .48, velocity.f_82481_ + forward.f_82481_); f_19812_ = true;
        }
    }

    /** @return whether a Roostersteed is airborne and falling, so its descent is capped */
    public boolean isGliding() {
        // Requires being alive, airborne, outside water and lava checks, not a passenger, and
        // moving downward.
        return kind == HybridKind.ROOSTERSTEED && m_6084_() && !m_20096_() && !m_20072_() && !m_20077_()
                && !m_20159_() && m_20184_().f_82480_ < 0;
    }

    @Override
    public void m_7023_(Vec3 input) {
        // During a Wildfang pounce or Crowfang-owned movement, this method applies no travel
        // input.
        if (wild != null && wild.active()) { m_267651_(false); return; }
        if (crow != null && crow.ownsMovement()) { m_267651_(false); return; }
        boolean gliding = isGliding();
        if (gliding) {
            // Caps the fall speed at -0.12 before moving and clears f_19789_.
            m_20334_(m_20184_().f_82479_, Math.max(-.12, m_20184_().f_82480_), m_20184_().f_82481_);
            f_19789_ = 0F;
        }
        if (kind.aquatic() && m_20069_()) {
            if (m_6109_()) {
                // Swimming applies input at 0.1 and damps velocity by 0.9 each tick; a sitting
                // hybrid gets no input.
                m_19920_(.1F, m_21827_() ? Vec3.f_82478_ : input); m_6478_(MoverType.SELF, m_20184_());
                m_20256_(m_20184_().m_82490_(.9));
            }
            m_267651_(false);
        } else if (kind.flying() && !m_20069_() && !m_20077_()) {
            if (m_6109_()) { m_19920_(m_6113_(), m_21827_() ? Vec3.f_82478_ : input); m_6478_(MoverType.SELF, m_20184_()); m_20256_(m_20184_().m_82490_(.91)); }
            m_267651_(false);
        } else {
            // An unridden grounded hopper on hop cooldown loses horizontal speed and input, so
            // movement happens in hops.
            if (m_6688_() == null && kind.hopping() && m_20096_() && hopCooldown > 0 && !m_20072_()) { input = Vec3.f_82478_; m_20334_(0, m_20184_().f_82480_, 0); }
            super.m_7023_(m_21827_() ? Vec3.f_82478_ : input);
        }
        if (gliding && isGliding()) {
            Vec3 velocity = m_20184_();
            // While gliding continues, horizontal speed grows by 14/13, about 7.7 percent a tick,
            // and the fall stays capped at -0.12.
            m_20334_(velocity.f_82479_ * 1.0769230769230769, Math.max(-.12, velocity.f_82480_), velocity.f_82481_ * 1.0769230769230769);
            f_19789_ = 0F;
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (HybridTextureVariants.supported(kind)) {
            // Making sure the variant is initialized first means supported kinds always save a
            // chosen variant rather than the default.
            initializeTextureVariant(); tag.m_128405_("HybridTextureVariant", textureVariant());
        }
        if (wild != null) wild.save(tag);
        if (silk != null) silk.save(tag);
        if (products != null) products.save(tag);
        if (bedGoal != null) bedGoal.save(tag);
        // Saves the attack cooldown, saddle and carried item alongside each helper's state.
        tag.m_128405_("HybridAttackCooldown", attackCooldown); tag.m_128379_("HybridSaddled", isSaddled());
        tag.m_128365_("HybridCarriedItem", carriedItem().m_41739_(new CompoundTag()));
        abilities.save(tag);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Armour is refreshed straight after the superclass load.
        HybridMountArmor.refresh(this);
        boolean hasVariant = tag.m_128441_("HybridTextureVariant");
        // Type 99 accepts any numeric tag. Only whole numbers from 0 to 3 are kept: 2.0 gives 2,
        // while 2.5 or 7 become 0 before sanitize.
        double parsedVariant = tag.m_128425_("HybridTextureVariant", 99)
                ? tag.m_128459_("HybridTextureVariant") : -1D;
        int variant = parsedVariant >= 0D && parsedVariant <= 3D && parsedVariant == Math.rint(parsedVariant)
                ? (int) parsedVariant : 0;
        f_19804_.m_135381_(TEXTURE_VARIANT, HybridTextureVariants.sanitize(kind, variant));
        // Treated as initialized when the tag has a variant or a UUID entry, or when the kind has
        // no variants, so loading never rerolls an existing entity.
        textureVariantInitialized = hasVariant || tag.m_128403_("UUID")
                || !HybridTextureVariants.supported(kind);
        f_19804_.m_135381_(SADDLED, tag.m_128471_("HybridSaddled"));
        // Loading always returns to idle with no target or rider, and a negative stored cooldown
        // becomes 0.
        attackCooldown = Math.max(0, tag.m_128451_("HybridAttackCooldown")); f_19804_.m_135381_(ACTION, 0); actionTarget = null; actionRider = null; setCarriedItem(ItemStack.m_41712_(tag.m_128469_("HybridCarriedItem")));
        abilities.load(tag);
        // Crowfang and Silkstalker resync ORDERED_TO_SIT from the loaded sitting flag before their
        // own reload.
        if (crow != null) { f_19804_.m_135381_(ORDERED_TO_SIT, m_21827_()); crow.reload(); }
        if (cluckhorn != null) cluckhorn.reload();
        if (wild != null) wild.load(tag);
        if (silk != null) { f_19804_.m_135381_(ORDERED_TO_SIT, m_21827_()); silk.load(tag); }
        if (products != null) products.load(tag);
        if (bedGoal != null) bedGoal.load(tag);
        // Rider jump state starts clean after every load.
        riderJump = false; roosterJumps = 0; riderJumpCooldown = 0;
        // Replaces a stored 0.32 Haresteed base speed with the kind's speed.
        if (kind == HybridKind.HARESTEED && Math.abs(m_21051_(Attributes.f_22279_).m_22115_() - .32) < 1.0E-8) {
            m_21051_(Attributes.f_22279_).m_22100_(kind.speed);
        }
    }

    /**
     * Chases and attacks the current target for defensive kinds, claiming both move and look
     * control.
     */
    private final class SpecialAttackGoal extends Goal {
        SpecialAttackGoal() { m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }
        @Override public boolean m_8036_() {
            // Requires no controller, an adult that is not sitting, and a living target that
            // m_7307_ does not mark as allied. Being ready can also interrupt Crowfang optional
            // actions or cancel busy abilities.
            boolean ready = m_6688_() == null && !m_6162_() && !m_21827_() && m_5448_() != null && m_5448_().m_6084_() && !m_7307_(m_5448_());
            if (ready && crow != null) crow.interruptOptional();
            if (ready && crow == null && wild == null && silk == null && (action() >= HybridAbilities.FETCH || (abilities.busy() && action() == 0))) abilities.cancel();
            // A dodge blocks this goal.
            return ready && action() != HybridAbilities.DODGE;
        }
        /**
         * Returns true unconditionally.
         */
        public boolean m_183429_() { return true; }
        public void m_8037_() {
            LivingEntity target = m_5448_(); if (target == null) return;
            // The look control is not used while facing is locked, so it cannot turn the entity
            // off its swing yaw.
            if (!contactFacingLocked()) {
                m_21563_().m_24960_(target, 30.0F, 30.0F);
            }
            boolean movingBite = (crow != null || silk != null) && action() == 1;
            // Pathing continues during a Cluckclaw swing, a moving Crowfang or Silkstalker bite,
            // and a Silkstalker jump. In any other non-idle action, the hybrid stops.
            if (action() == 0 || (kind == HybridKind.CLUCKCLAW && action() == 1)
                    || movingBite || (silk != null && action() == SilkstalkerBehavior.JUMP)) {
                // Behaviour attacks are tried first and only from idle with no cooldown: a web
                // sets 51 ticks, a Wildfang pounce 38 and a Crowfang pounce 60. Otherwise the goal
                // paths at 1.5 and swings once in range.
                if (silk != null && action() == 0 && attackCooldown == 0 && silk.startWeb(target)) { attackCooldown = 51; return; }
                if (wild != null && action() == 0 && attackCooldown == 0 && wild.tryPounce(target)) { attackCooldown = 38; return; }
                if (crow != null && action() == 0 && attackCooldown == 0 && crow.tryPounce(target)) { attackCooldown = 60; return; }
                f_21344_.m_5624_(target, 1.5); if (action() == 0 && inContactRange(target) && m_142582_(target)) m_7327_(target);
            } else { f_21344_.m_26573_(); if (kind.flying()) m_20256_(Vec3.f_82478_); }
        }
        @Override public void m_8041_() { f_21344_.m_26573_(); }
    }

    /** @return the clip for the current death, ability or action state, or empty for locomotion */
    public String animationAction() {
        // Checked in priority order: death, then pounce, Silkstalker clip, Cluckhorn scratch,
        // Crowfang clip, then the action id. An empty result means the locomotion clip is used.
        if (m_21224_()) return "death";
        if (wild != null && wild.active()) return "pounce";
        if (silk != null && !silk.clip().isEmpty()) return silk.clip();
        if (cluckhorn != null && action() == CluckhornIdle.SCRATCH) return "scratch_ground";
        if (crow != null) { String clip = crow.clip(); if (!clip.isEmpty()) return clip; }
        return switch (action()) {
            case 1 -> kind == HybridKind.CLUCKCLAW && f_19804_.m_135370_(ATTACK_VARIANT) == 1
                    ? "scratch" : kind.action;
            case 2 -> "hurt"; case 3 -> "hop"; default -> HybridAbilities.clip(action());
        };
    }

    /** @return the locomotion clip for the current movement state */
    public String locomotionClip() {
        // Flyers map run to fly_fast and any other movement to fly. While m_20072_() holds, idle
        // becomes float only for kinds with an underwater idle.
        String movement = locomotion.groundClip();
        if (kind.flying()) return movement.equals("idle") ? "idle" : movement.equals("run") ? "fly_fast" : "fly";
        if (m_20072_()) return kind.underwaterIdle() && movement.equals("idle") ? "float" : "swim";
        if (!m_20096_()) return "jump";
        // Airborne non-flyers always show jump, and Wildfang may swap the ground clip through its
        // gait.
        return wild != null ? wild.gait(movement, locomotion.speed()) : movement;
    }

    private PlayState animate(AnimationState<HybridEntity> state) {
        String clip = animationAction(); boolean oneShot = !clip.isEmpty();
        boolean looping = crow != null && CrowfangBehavior.looping(action())
                || silk != null && action() == SilkstalkerBehavior.SIT_IDLE;
        double speed = locomotion.speed();
        if (!oneShot) clip = locomotionClip();
        // Death keys on DEATH_START, one-shots on ACTION_START, and locomotion uses the constant
        // -1, so only a clip change resets locomotion.
        long sequence = m_21224_() ? deathStart() : oneShot ? actionStart() : -1L;
        if (!selectedAnimation.equals(clip) || (oneShot && animationSequence != sequence)) {
            // When the clip is picked up at least 2 ticks late, it starts with no blend. Death and
            // hurt also start with no blend; sleep and Wildfang or Silkstalker locomotion blend
            // over 3 ticks, and everything else over 2.
            boolean lateAction = oneShot && m_9236_().m_46467_() - sequence >= 2;
            state.getController().transitionLength(m_21224_() || action() == 2
                    || lateAction ? 0
                    : HybridPersonality.sleeping(action())
                    || ((wild != null || silk != null) && !oneShot) ? 3 : 2);
            state.getController().forceAnimationReset(); selectedAnimation = clip; animationSequence = sequence;
        }
        // Locomotion speed is the sampled speed over the clip's reference speed, with the
        // reference halved for babies, clamped to 0.5 through 1.8. Example: speed 0.45 against a
        // run reference of 0.3 gives 1.5.
        double animationSpeed = oneShot || clip.equals("jump") || clip.equals("idle") || clip.equals("float") ? 1
                : Mth.m_14008_(speed / ((clip.equals("run") || clip.equals("fly_fast") ? kind.runAnimationSpeed() : clip.equals("trot") ? 0.18 : kind.walkAnimationSpeed()) * (m_6162_() ? 0.5 : 1)), 0.5, 1.8);
        // The walk boost is applied after clamping, so walk can reach 1.8 × 1.35 = 2.43.
        if (!oneShot && clip.equals("walk")) animationSpeed *= 1.35;
        state.getController().setAnimationSpeed(animationSpeed);
        // One-shots and jump hold their last frame. Crowfang looping actions, Silkstalker
        // sit_idle, the swarm, the flower dance and sleep_idle loop instead.
        state.getController().setAnimation(RawAnimation.begin().then("animation." + kind.id + "." + clip,
                (oneShot && !looping && action() != HybridAbilities.SWARM && action() != HybridAbilities.DANCE && action() != HybridAbilities.SLEEP_IDLE)
                        || clip.equals("jump") ? Animation.LoopType.HOLD_ON_LAST_FRAME : Animation.LoopType.LOOP));
        return PlayState.CONTINUE;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
        // The controller is driven by animate, so every clip choice above runs through it.
        registrar.add(new SyncedHybridController(this, this::animate));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
}
