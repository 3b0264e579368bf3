// Plain stand-in for Minecraft: an entity with health, attributes, effects, equipment and walking physics.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new HashMap<>();
    protected final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    public float f_20883_, f_20885_, f_20900_, f_20902_, yya;
    public int f_20916_, f_20919_;
    public float walkAnimationSpeed, walkAnimationPosition;
    protected boolean jumping, dead;
    private int noJumpDelay, lastHurtByMobTimestamp, lastHurtMobTimestamp;
    private float speed, lastHurt;
    @Nullable private LivingEntity lastHurtByMob, lastHurtMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        m_21153_(m_21233_());
        f_20883_ = f_20885_ = m_146908_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.f_22279_)
                .add(Attributes.f_22284_).add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH, 1.0F); }

    // ---- health, attributes, damage
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH); }
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH, Math.max(0.0F, Math.min(m_21233_(), health))); }
    public final float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * Minecraft with Forge posts a LivingHealEvent that can change or cancel the heal; here the
     * amount is added directly.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }
    public boolean m_6162_() { return false; }
    @Nullable public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public double m_21133_(Attribute attribute) { return attributes.getValue(attribute); }
    private double attributeOrZero(Attribute attribute) { return attributes.hasAttribute(attribute) ? m_21133_(attribute) : 0.0; }

    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Minecraft, no Forge attack event is posted first, there is no fire-resistance or
        // shield check, and a killing blow is never stopped by a totem before the death sound
        // plays.
        if (isInvulnerableTo(source) || m_9236_().f_46443_ || m_21224_()) return false;
        walkAnimationSpeed = 1.5F;
        boolean fresh = true;
        if (f_19802_ > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
            fresh = false;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
            actuallyHurt(source, amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) setLastHurtByMob(living);
        if (fresh && attacker != null) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            while (dx * dx + dz * dz < 1.0E-4) {
                dx = (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.01;
                dz = (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.01;
            }
            m_147240_(0.4, dx, dz);
        }
        if (m_21224_()) {
            SoundEvent death = m_5592_();
            if (fresh && death != null) m_5496_(death, m_6121_(), m_6100_());
            m_6667_(source);
        } else if (fresh) {
            playHurtSound(source);
        }
        return true;
    }

    /** Forge's LivingHurtEvent, then armor, then the health loss. */
    protected void actuallyHurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0.0F) return;
        amount = event.getAmount();
        // Minecraft wears down the armour items at this step, which never happens here, and after
        // armour it also applies the resistance effect, enchantments, absorption and Forge's
        // LivingDamageEvent, none of which this stub does.
        if (!source.type().bypassesArmor()) {
            float armor = (float) Math.floor(attributeOrZero(Attributes.f_22284_));
            float toughness = 2.0F + (float) attributeOrZero(Attributes.ARMOR_TOUGHNESS) / 4.0F;
            float reduced = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / toughness));
            amount *= 1.0F - reduced / 25.0F;
        }
        if (amount != 0.0F) m_21153_(m_21223_() - amount);
    }

    protected void playHurtSound(DamageSource source) {
        SoundEvent sound = m_7975_(source);
        if (sound != null) m_5496_(sound, m_6121_(), m_6100_());
    }

    @Override public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        boolean passengers = super.m_142535_(fallDistance, multiplier, source);
        // Unlike Minecraft with Forge, no LivingFallEvent is posted, the jump-boost effect does
        // not shorten the fall, and no fall sound plays before the damage.
        int damage = (int) Math.ceil((fallDistance - 3.0F) * multiplier);
        if (damage <= 0) return passengers;
        m_6469_(source, damage);
        return true;
    }

    public void m_6667_(DamageSource source) {
        // Minecraft with Forge posts a LivingDeathEvent here that can cancel the death, and it
        // drops the loot table; this stub does neither.
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) {
            m_5907_();
            m_9236_().m_7605_(this, (byte) 3);
        }
        m_20124_(Pose.DYING);
    }

    protected void m_5907_() {}

    protected void m_6153_() {
        f_20919_++;
        if (f_20919_ >= 20 && !m_9236_().f_46443_ && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    public void m_147240_(double strength, double x, double z) {
        // Forge's LivingKnockBackEvent, which in Minecraft can cancel or change the push, is not
        // posted here.
        strength *= 1.0 - attributeOrZero(Attributes.KNOCKBACK_RESISTANCE);
        if (strength <= 0.0) return;
        f_19812_ = true;
        Vec3 motion = m_20184_(), push = new Vec3(x, 0.0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2.0 - push.f_82479_, m_20096_() ? Math.min(0.4, motion.f_82480_ / 2.0 + strength) : motion.f_82480_,
                motion.f_82481_ / 2.0 - push.f_82481_);
    }

    public boolean m_7327_(Entity target) { m_21335_(target); return false; }

    public void m_21335_(Entity entity) {
        lastHurtMob = entity instanceof LivingEntity living ? living : null;
        lastHurtMobTimestamp = f_19797_;
    }

    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        lastHurtByMob = entity;
        lastHurtByMobTimestamp = f_19797_;
    }

    @Nullable public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    @Nullable public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }

    // ---- sounds
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11915_; }
    @Nullable protected SoundEvent m_5592_() { return SoundEvents.f_11910_; }
    protected float m_6121_() { return 1.0F; }

    public float m_6100_() {
        float spread = (m_217043_().m_188501_() - m_217043_().m_188501_()) * 0.2F;
        return spread + (m_6162_() ? 1.5F : 1.0F);
    }

    // ---- effects
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        // Unlike Minecraft, there is no check that the entity can be affected by the effect, and
        // no Forge effect events are posted.
        MobEffectInstance old = activeEffects.get(effect.getEffect());
        if (old == null) {
            activeEffects.put(effect.getEffect(), effect);
            effect.getEffect().addAttributeModifiers(this, effect.getAmplifier());
            return true;
        }
        if (!old.update(effect)) return false;
        old.getEffect().addAttributeModifiers(this, old.getAmplifier());
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }

    private void tickEffects() {
        for (MobEffectInstance effect : List.copyOf(activeEffects.values())) {
            if (!effect.tick(this) && activeEffects.remove(effect.getEffect(), effect)) effect.getEffect().removeAttributeModifiers(this);
        }
    }

    // ---- equipment
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    // ---- misc
    public Brain<?> m_6274_() { return brain; }
    @Override public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }
    @Override public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }
    public boolean m_6040_() { return false; }
    public List<Pose> m_7431_() { return List.of(Pose.STANDING); }

    public AABB m_21270_(Pose pose) {
        return m_6972_(pose).makeBoundingBox(Vec3.f_82478_);
    }

    @Override public EntityDimensions m_6972_(Pose pose) {
        EntityDimensions d = super.m_6972_(pose);
        return m_6162_() ? EntityDimensions.m_20395_(d.f_20377_ * 0.5F, d.f_20378_ * 0.5F) : d;
    }

    /** Clear line between the eyes: no block with a collision shape is crossed. */
    public boolean m_142582_(Entity entity) {
        if (entity.m_9236_() != m_9236_()) return false;
        Vec3 from = new Vec3(m_20185_(), m_20188_(), m_20189_()), to = new Vec3(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
        return from.m_82554_(to) <= 128.0 && m_9236_().clipBlocks(from, to) == null;
    }

    // ---- ticking
    @Override public void m_8119_() {
        super.m_8119_();
        if (!m_213877_()) m_8107_();
        double dx = m_20185_() - xo, dz = m_20189_() - zo;
        if (dx * dx + dz * dz > 0.0025) f_20883_ += MoveControl.wrapDegrees(m_146908_() - f_20883_) * 0.3F;
        float head = MoveControl.wrapDegrees(f_20885_ - f_20883_);
        if (Math.abs(head) > 75.0F) f_20883_ += head - Math.signum(head) * 75.0F;
    }

    @Override public void m_6075_() {
        super.m_6075_();
        if (m_6084_() && m_5830_()) m_6469_(m_269291_().inWall(), 1.0F);
        if (m_6084_() && isEyeInWater()) {
            if (!m_6040_() && !(this instanceof Player p && p.m_150110_().f_35934_)) {
                // Air drops by one each tick with no water-breathing effect or respiration check,
                // both of which Minecraft makes before this step.
                setAirSupply(m_20146_() - 1);
                if (m_20146_() == -20) {
                    setAirSupply(0);
                    m_6469_(m_269291_().drown(), 2.0F);
                }
            }
            if (!m_9236_().f_46443_ && m_20202_() != null && m_20202_().m_275843_()) m_8127_();
        } else if (m_20146_() < m_6062_()) {
            setAirSupply(Math.min(m_20146_() + 4, m_6062_()));
        }
        if (f_20916_ > 0) f_20916_--;
        if (f_19802_ > 0) f_19802_--;
        if (m_21224_()) m_6153_();
        if (lastHurtMob != null && !lastHurtMob.m_6084_()) lastHurtMob = null;
        if (lastHurtByMob != null && (!lastHurtByMob.m_6084_() || f_19797_ - lastHurtByMobTimestamp > 100)) setLastHurtByMob(null);
        if (!m_9236_().f_46443_) tickEffects();
    }

    public void m_8107_() {
        if (noJumpDelay > 0) noJumpDelay--;
        Vec3 motion = m_20184_();
        if (!m_21515_()) motion = motion.m_82490_(0.98);
        m_20334_(Math.abs(motion.f_82479_) < 0.003 ? 0.0 : motion.f_82479_, Math.abs(motion.f_82480_) < 0.003 ? 0.0 : motion.f_82480_,
                Math.abs(motion.f_82481_) < 0.003 ? 0.0 : motion.f_82481_);
        if (m_21224_()) {
            jumping = false;
            f_20900_ = 0.0F;
            f_20902_ = 0.0F;
        } else if (m_21515_()) {
            serverAiStep();
        }
        if (jumping) {
            double height = getFluidHeight(m_20077_()), threshold = getFluidJumpThreshold();
            boolean fluid = (m_20069_() || m_20077_()) && height > 0.0;
            if (fluid && (!m_20096_() || height > threshold)) m_20256_(m_20184_().m_82520_(0.0, 0.04, 0.0));
            else if ((m_20096_() || fluid) && noJumpDelay == 0) { m_6135_(); noJumpDelay = 10; }
        } else {
            noJumpDelay = 0;
        }
        f_20900_ *= 0.98F;
        f_20902_ *= 0.98F;
        Vec3 input = new Vec3(f_20900_, yya, f_20902_);
        if (m_6688_() instanceof Player rider && m_6084_()) travelRidden(rider, input);
        else m_7023_(input);
    }

    protected void serverAiStep() {}

    private void travelRidden(Player rider, Vec3 input) {
        Vec3 ridden = m_274312_(rider, input);
        m_274498_(rider, ridden);
        if (m_6109_()) {
            setSpeed(m_245547_(rider));
            m_7023_(ridden);
        } else {
            m_267651_(false);
            m_20256_(Vec3.f_82478_);
        }
    }

    protected void m_274498_(Player rider, Vec3 input) {}
    protected Vec3 m_274312_(Player rider, Vec3 input) { return input; }
    protected float m_245547_(Player rider) { return m_6113_(); }

    public void m_7023_(Vec3 input) {
        if (m_6109_()) {
            double gravity = 0.08;
            boolean falling = m_20184_().f_82480_ <= 0.0;
            if (m_20069_() || m_20077_()) {
                boolean water = m_20069_();
                m_19920_(0.02F, input);
                m_6478_(MoverType.SELF, m_20184_());
                Vec3 v = m_20184_();
                double drag = water ? (m_20142_() ? 0.9 : 0.8) : 0.5;
                v = v.m_82542_(drag, 0.8, drag);
                if (m_20068_() || m_20142_() && water) m_20256_(v);
                else if (!water) m_20256_(v.m_82520_(0.0, -gravity / 4.0, 0.0));
                else m_20256_(new Vec3(v.f_82479_, falling && Math.abs(v.f_82480_ - 0.005) >= 0.003 && Math.abs(v.f_82480_ - gravity / 16.0) < 0.003
                        ? -0.003 : v.f_82480_ - gravity / 16.0, v.f_82481_));
            } else {
                // Friction is fixed at 0.6 instead of the block underfoot, and ladders, levitation
                // and slow falling are not handled as they are in Minecraft.
                float friction = 0.6F, drag = m_20096_() ? friction * 0.91F : 0.91F;
                m_19920_(m_20096_() ? m_6113_() * (0.21600002F / (friction * friction * friction)) : flyingSpeed(), input);
                m_6478_(MoverType.SELF, m_20184_());
                Vec3 v = m_20184_();
                double y = m_20068_() ? v.f_82480_ : v.f_82480_ - gravity;
                m_20334_(v.f_82479_ * drag, y * 0.98, v.f_82481_ * drag);
            }
        }
        m_267651_(false);
    }

    protected float flyingSpeed() { return m_6688_() instanceof Player ? m_6113_() * 0.1F : 0.02F; }

    protected void m_6135_() {
        Vec3 v = m_20184_();
        // Jump speed is a fixed 0.42, without Minecraft's block jump factor, jump-boost effect or
        // Forge's LivingJumpEvent.
        m_20334_(v.f_82479_, 0.42, v.f_82481_);
        if (m_20142_()) {
            float yaw = m_146908_() * (float) (Math.PI / 180.0);
            m_20256_(m_20184_().m_82520_(-Math.sin(yaw) * 0.2, 0.0, Math.cos(yaw) * 0.2));
        }
        f_19812_ = true;
    }

    public void m_267651_(boolean includeHeight) {
        double dx = m_20185_() - xo, dy = includeHeight ? m_20186_() - yo : 0.0, dz = m_20189_() - zo;
        float target = (float) Math.min(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0, 1.0);
        walkAnimationSpeed += (target - walkAnimationSpeed) * 0.4F;
        walkAnimationPosition += walkAnimationSpeed;
    }

    public float m_6113_() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setYya(float yya) { this.yya = yya; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }

    // ---- saving
    @Override protected void m_7380_(CompoundTag tag) {
        // Only these four keys are written; Minecraft also saves active effects and more, so
        // effects are lost across a save and load here.
        tag.putFloat("Health", m_21223_());
        tag.putShort("HurtTime", (short) f_20916_);
        tag.putShort("DeathTime", (short) f_20919_);
        tag.m_128365_("Attributes", attributes.save());
    }

    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Attributes") && !m_9236_().f_46443_) attributes.load(tag.getList("Attributes", 10));
        if (tag.m_128425_("Health", 99)) m_21153_(tag.getFloat("Health"));
        f_20916_ = tag.m_128451_("HurtTime");
        f_20919_ = tag.m_128451_("DeathTime");
    }
}
