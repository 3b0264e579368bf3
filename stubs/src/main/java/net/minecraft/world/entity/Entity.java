// Plain stand-in for Minecraft: the base of everything that lives and moves in a level.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    /**
     * Flags and pose are held as integers here; Minecraft syncs the flags as a byte and the pose
     * through a Pose serializer.
     */
    private static final EntityDataAccessor<Integer> DATA_FLAGS = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_AIR = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_SILENT = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_POSE = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135028_);
    private static final int FLAG_ON_FIRE = 0, FLAG_SHIFT = 1, FLAG_SPRINT = 3;
    private static final double FLUID_TOP = 8.0 / 9.0;

    private final EntityType<?> type;
    private final Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData f_19804_;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition = BlockPos.f_121853_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    public double xo, yo, zo;
    public float f_19859_;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private boolean onGround;
    public float f_19789_;
    public int f_19797_;
    public int f_19802_;
    public boolean f_19812_;
    private float maxUpStep;
    protected boolean wasTouchingWater, wasEyeInWater, firstTick = true;
    private double waterHeight, lavaHeight;
    private int remainingFireTicks;
    private float moveDist, nextStep = 1.0F;
    @Nullable private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final List<Entity> passengerView = Collections.unmodifiableList(passengers);
    private int boardingCooldown;
    @Nullable private RemovalReason removalReason;
    private boolean invulnerable;
    @Nullable private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        dimensions = type.getDimensions();
        bb = dimensions.makeBoundingBox(position);
        f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(DATA_FLAGS, 0);
        f_19804_.m_135372_(DATA_AIR, m_6062_());
        f_19804_.m_135372_(DATA_SILENT, false);
        f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        f_19804_.m_135372_(DATA_POSE, Pose.STANDING.ordinal());
        // Forge's EntityConstructing event and capability gathering, which Forge runs at the end
        // of this constructor, are not run here.
        m_8097_();
        eyeHeight = getEyeHeight(Pose.STANDING, dimensions);
    }

    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}

    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public RandomSource m_217043_() { return random; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public DamageSources m_269291_() { return level.damageSources(); }

    public final Vec3 m_20182_() { return position; }
    public BlockPos m_20183_() { return blockPosition; }
    public final double m_20185_() { return position.f_82479_; }
    public final double m_20186_() { return position.f_82480_; }
    public final double m_20189_() { return position.f_82481_; }
    public final double m_20188_() { return position.f_82480_ + eyeHeight; }
    protected float getEyeHeight(Pose pose, EntityDimensions size) { return size.f_20378_ * 0.85F; }
    /**
     * Always the block 0.2 below the feet, without Minecraft's adjustment toward a fence, wall or
     * gate beneath.
     */
    public BlockPos getOnPos() { return BlockPos.m_274561_(m_20185_(), m_20186_() - 0.2, m_20189_()); }

    public void m_6034_(double x, double y, double z) { setPosRaw(x, y, z); bb = makeBoundingBox(); }
    public final void m_146884_(Vec3 pos) { m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_); }
    private void setPosRaw(double x, double y, double z) {
        if (x != position.f_82479_ || y != position.f_82480_ || z != position.f_82481_) {
            position = new Vec3(x, y, z);
            blockPosition = BlockPos.m_274561_(x, y, z);
        }
    }
    public void m_20219_(Vec3 pos) { m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPosRaw(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        setOldPosAndRot();
        bb = makeBoundingBox();
    }
    /**
     * Saves only the previous yaw; Minecraft also keeps the previous pitch and a second copy of
     * the old position.
     */
    public void setOldPosAndRot() { xo = m_20185_(); yo = m_20186_(); zo = m_20189_(); f_19859_ = yRot; }
    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }
    public final AABB m_20191_() { return bb; }
    public float m_20205_() { return dimensions.f_20377_; }
    public float m_20206_() { return dimensions.f_20378_; }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = xRot; }
    protected void m_19915_(float yRot, float xRot) { m_146922_(yRot % 360.0F); m_146926_(xRot % 360.0F); }
    public void m_5616_(float yHeadRot) {}
    public void m_5618_(float yBodyRot) {}

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }

    public double m_20238_(Vec3 pos) { return position.m_82557_(pos); }
    public double m_20280_(Entity other) { return m_20238_(other.position); }
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); }

    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public void m_274367_(float maxUpStep) { this.maxUpStep = maxUpStep; }

    /**
     * Collides only with block shapes; Minecraft's move also handles entity collisions, sneaking
     * at edges, stuck-in-block slowdown and block speed factors.
     */
    public void m_6478_(MoverType mover, Vec3 motion) {
        Vec3 allowed = collide(motion);
        if (allowed.m_82556_() > 1.0E-7) m_6034_(m_20185_() + allowed.f_82479_, m_20186_() + allowed.f_82480_, m_20189_() + allowed.f_82481_);
        boolean cx = Math.abs(motion.f_82479_ - allowed.f_82479_) > 1.0E-5, cz = Math.abs(motion.f_82481_ - allowed.f_82481_) > 1.0E-5;
        boolean horizontalCollision = cx || cz, verticalCollision = motion.f_82480_ != allowed.f_82480_;
        m_6853_(verticalCollision && motion.f_82480_ < 0);
        BlockPos below = getOnPos();
        BlockState state = level.m_8055_(below);
        checkFallDamage(allowed.f_82480_, onGround, state, below);
        if (m_213877_()) return;
        if (horizontalCollision) m_20334_(cx ? 0 : deltaMovement.f_82479_, deltaMovement.f_82480_, cz ? 0 : deltaMovement.f_82481_);
        if (verticalCollision) m_20256_(deltaMovement.m_82542_(1, 0, 1));
        if (!m_20159_() && makesStepSounds()) {
            moveDist += (float) Math.sqrt(allowed.m_165925_()) * 0.6F;
            if (moveDist > nextStep && !state.m_60795_()) {
                nextStep = (int) moveDist + 1;
                if (!wasTouchingWater) m_7355_(below, state);
            }
        }
    }

    private Vec3 collide(Vec3 m) {
        AABB box = bb;
        double step = maxUpStep;
        List<AABB> shapes = level.blockCollisions(box.m_82369_(m).expandTowards(0, step, 0));
        Vec3 r = m.m_82556_() == 0 ? m : collideBoxes(m, box, shapes);
        boolean cx = m.f_82479_ != r.f_82479_, cz = m.f_82481_ != r.f_82481_, down = m.f_82480_ != r.f_82480_ && m.f_82480_ < 0;
        if (step > 0 && (down || onGround) && (cx || cz)) {
            Vec3 best = collideBoxes(new Vec3(m.f_82479_, step, m.f_82481_), box, shapes);
            Vec3 lift = collideBoxes(new Vec3(0, step, 0), box.expandTowards(m.f_82479_, 0, m.f_82481_), shapes);
            if (lift.f_82480_ < step) {
                Vec3 over = collideBoxes(new Vec3(m.f_82479_, 0, m.f_82481_), box.m_82383_(lift), shapes).m_82549_(lift);
                if (over.m_165925_() > best.m_165925_()) best = over;
            }
            if (best.m_165925_() > r.m_165925_())
                return best.m_82549_(collideBoxes(new Vec3(0, m.f_82480_ - best.f_82480_, 0), box.m_82383_(best), shapes));
        }
        return r;
    }

    private static Vec3 collideBoxes(Vec3 m, AABB box, List<AABB> shapes) {
        double[] d = {m.f_82479_, m.f_82480_, m.f_82481_};
        int[] order = Math.abs(d[0]) < Math.abs(d[2]) ? new int[] {1, 2, 0} : new int[] {1, 0, 2};
        for (int axis : order) {
            if (d[axis] == 0) continue;
            for (AABB s : shapes) d[axis] = clip(axis, box, s, d[axis]);
            box = box.move(axis == 0 ? d[0] : 0, axis == 1 ? d[1] : 0, axis == 2 ? d[2] : 0);
        }
        return new Vec3(d[0], d[1], d[2]);
    }

    private static double clip(int axis, AABB b, AABB s, double d) {
        for (int j = 0; j < 3; j++)
            if (j != axis && (c(s, j + 3) <= c(b, j) + 1.0E-7 || c(s, j) >= c(b, j + 3) - 1.0E-7)) return d;
        if (d > 0 && c(s, axis) >= c(b, axis + 3) - 1.0E-7) return Math.max(0, Math.min(d, c(s, axis) - c(b, axis + 3)));
        if (d < 0 && c(s, axis + 3) <= c(b, axis) + 1.0E-7) return Math.min(0, Math.max(d, c(s, axis + 3) - c(b, axis)));
        return d;
    }

    private static double c(AABB b, int i) {
        return switch (i) { case 0 -> b.f_82288_; case 1 -> b.f_82289_; case 2 -> b.f_82290_; case 3 -> b.f_82291_; case 4 -> b.f_82292_; default -> b.f_82293_; };
    }

    protected void checkFallDamage(double dy, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            // Deals fall damage directly with multiplier 1; Minecraft goes through the landing
            // block's fallOn, where hay or slime change it.
            if (f_19789_ > 0.0F) m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
            f_19789_ = 0.0F;
        } else if (dy < 0) f_19789_ -= (float) dy;
    }

    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        for (Entity passenger : List.copyOf(passengers)) passenger.m_142535_(fallDistance, multiplier, source);
        return false;
    }

    public void m_19920_(float amount, Vec3 relative) {
        double len = relative.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 v = (len > 1.0 ? relative.m_82541_() : relative).m_82490_(amount);
        double s = Math.sin(yRot * Math.PI / 180.0), co = Math.cos(yRot * Math.PI / 180.0);
        m_20256_(deltaMovement.m_82520_(v.f_82479_ * co - v.f_82481_ * s, v.f_82480_, v.f_82481_ * co + v.f_82479_ * s));
    }

    protected void updateInWaterState() {
        AABB box = bb.m_82406_(0.001);
        double water = 0, lava = 0;
        for (int x = (int) Math.floor(box.f_82288_); x <= (int) Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y <= (int) Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= (int) Math.floor(box.f_82293_); z++) {
                    BlockState state = level.m_8055_(new BlockPos(x, y, z));
                    // Every fluid block counts as 8/9 full; Minecraft uses the fluid state's own
                    // height, lower for flowing fluid, and pushes the entity along the current.
                    double depth = y + FLUID_TOP - box.f_82289_;
                    if (state.m_60819_().m_76178_() || depth < 0) continue;
                    if (state.m_60713_(Blocks.f_49991_)) lava = Math.max(lava, depth);
                    else water = Math.max(water, depth);
                }
        waterHeight = water;
        lavaHeight = lava;
        wasTouchingWater = water > 0;
        if (wasTouchingWater) { f_19789_ = 0.0F; remainingFireTicks = 0; }
        double eyeY = m_20188_() - 0.11111111;
        BlockPos eye = BlockPos.m_274561_(m_20185_(), eyeY, m_20189_());
        BlockState at = level.m_8055_(eye);
        wasEyeInWater = !at.m_60819_().m_76178_() && !at.m_60713_(Blocks.f_49991_) && eyeY < eye.getY() + FLUID_TOP;
    }

    public boolean m_20069_() { return wasTouchingWater; }
    public boolean m_20072_() { return m_20069_(); }
    public boolean m_20077_() { return !firstTick && lavaHeight > 0; }
    public boolean isEyeInWater() { return wasEyeInWater; }
    public double getFluidHeight(boolean lava) { return lava ? lavaHeight : waterHeight; }
    public double getFluidJumpThreshold() { return eyeHeight < 0.4 ? 0.0 : 0.4; }
    public boolean m_6063_() { return true; }

    public int m_6062_() { return 300; }
    public int m_20146_() { return f_19804_.m_135370_(DATA_AIR); }
    public void setAirSupply(int air) { f_19804_.m_135381_(DATA_AIR, air); }

    /**
     * No Fire Protection reduction, which Minecraft applies for living entities before keeping the
     * larger value.
     */
    public void setSecondsOnFire(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    /**
     * Ignores fire immunity, which Minecraft checks first.
     */
    public boolean m_6060_() { return remainingFireTicks > 0 || level.f_46443_ && getSharedFlag(FLAG_ON_FIRE); }

    public void m_8119_() { m_6075_(); }

    /**
     * Skips parts of Minecraft's base tick: portal handling, sprint particles, swimming state and
     * the kill below the world.
     */
    public void m_6075_() {
        if (vehicle != null && vehicle.m_213877_()) m_8127_();
        if (boardingCooldown > 0) boardingCooldown--;
        updateInWaterState();
        // Lava here only sets 15 seconds of fire, even on the first tick; Minecraft's lava contact
        // skips fire-immune entities and deals 4 damage.
        if (lavaHeight > 0) setSecondsOnFire(15);
        if (!level.f_46443_) {
            // Only counts down; Minecraft also deals 1 fire damage every 20 ticks outside lava and
            // burns out four times faster on fire-immune entities.
            if (remainingFireTicks > 0) remainingFireTicks--;
            setSharedFlag(FLAG_ON_FIRE, remainingFireTicks > 0);
        }
        firstTick = false;
    }

    public void rideTick() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        if (vehicle != null) vehicle.positionRider(this);
    }

    private boolean getSharedFlag(int bit) { return (f_19804_.m_135370_(DATA_FLAGS) & 1 << bit) != 0; }
    private void setSharedFlag(int bit, boolean on) {
        int flags = f_19804_.m_135370_(DATA_FLAGS);
        f_19804_.m_135381_(DATA_FLAGS, on ? flags | 1 << bit : flags & ~(1 << bit));
    }
    public boolean m_20142_() { return getSharedFlag(FLAG_SPRINT); }
    public boolean isShiftKeyDown() { return getSharedFlag(FLAG_SHIFT); }
    public boolean m_20067_() { return f_19804_.m_135370_(DATA_SILENT); }
    public void m_20225_(boolean silent) { f_19804_.m_135381_(DATA_SILENT, silent); }
    public boolean m_20068_() { return f_19804_.m_135370_(DATA_NO_GRAVITY); }
    public void m_20242_(boolean noGravity) { f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity); }

    public Pose m_20089_() { return Pose.values()[f_19804_.m_135370_(DATA_POSE)]; }
    public void m_20124_(Pose pose) { f_19804_.m_135381_(DATA_POSE, pose.ordinal()); }
    public EntityDimensions m_6972_(Pose pose) { return type.getDimensions(); }
    /**
     * Resizes in place, without Forge's size event or Minecraft's move out of blocks when the
     * width grows.
     */
    public void m_6210_() {
        Pose pose = m_20089_();
        dimensions = m_6972_(pose);
        eyeHeight = getEyeHeight(pose, dimensions);
        bb = makeBoundingBox();
    }
    public void m_7350_(EntityDataAccessor<?> key) { if (key == DATA_POSE) m_6210_(); }

    public boolean m_5830_() {
        double w = dimensions.f_20377_ * 0.4, eyeY = m_20188_();
        // Any colliding block counts; Minecraft counts only blocks whose state is suffocating.
        return !level.blockCollisions(new AABB(m_20185_() - w, eyeY - 5.0E-7, m_20189_() - w, m_20185_() + w, eyeY + 5.0E-7, m_20189_() + w)).isEmpty();
    }

    public boolean m_6084_() { return !m_213877_(); }
    public boolean m_5833_() { return false; }
    public boolean isPickable() { return this instanceof LivingEntity && !m_213877_(); }
    public boolean isLocalPlayer() { return false; }
    public boolean m_21515_() { return !level.f_46443_; }
    public boolean m_6109_() { return m_6688_() instanceof Player p ? p.isLocalPlayer() : m_21515_(); }
    /**
     * Always false; Minecraft compares scoreboard teams.
     */
    public boolean m_7307_(Entity other) { return false; }

    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isInvulnerableTo(DamageSource source) {
        // Lacks Minecraft's last case, where fire damage cannot hurt a fire-immune entity.
        return m_213877_() || invulnerable && !source.m_269533_(DamageTypeTags.f_268738_) && !(source.m_7639_() instanceof Player p && p.m_150110_().f_35937_);
    }

    public boolean m_213877_() { return removalReason != null; }
    public void m_142687_(RemovalReason reason) { setRemoved(reason); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public final void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) m_8127_();
        for (Entity passenger : List.copyOf(passengers)) passenger.m_8127_();
        level.entityRemoved(this);
    }

    public boolean m_20329_(Entity vehicle) {
        if (vehicle == this.vehicle || vehicle.getRootVehicle() == this || isShiftKeyDown() || boardingCooldown > 0
                || !vehicle.m_7310_(this)) return false;
        if (m_20159_()) m_8127_();
        m_20124_(Pose.STANDING);
        this.vehicle = vehicle;
        // Puts a player first on both sides; Minecraft does so only on the server, and also posts
        // Forge's mount event before boarding.
        if (this instanceof Player && !(vehicle.m_146895_() instanceof Player)) vehicle.passengers.add(0, this);
        else vehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        Entity old = vehicle;
        if (old == null) return;
        vehicle = null;
        old.passengers.remove(this);
        boardingCooldown = 60;
        if (this instanceof LivingEntity living && !level.f_46443_ && !m_213877_()) {
            Vec3 to = old.m_7688_(living);
            m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, yRot, xRot);
        }
    }

    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(m_20185_(), bb.f_82292_, m_20189_()); }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }
    public boolean m_20363_(Entity entity) { return passengers.contains(entity); }
    public boolean m_20159_() { return vehicle != null; }
    public boolean m_20160_() { return !passengers.isEmpty(); }
    @Nullable public Entity m_20202_() { return vehicle; }
    @Nullable public Entity m_146895_() { return passengers.isEmpty() ? null : passengers.get(0); }
    public final List<Entity> m_20197_() { return passengerView; }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public boolean m_20365_(Entity entity) { return getRootVehicle() == entity.getRootVehicle(); }
    @Nullable public LivingEntity m_6688_() { return null; }
    public double m_6048_() { return dimensions.f_20378_ * 0.75; }
    public double m_6049_() { return 0.0; }
    public boolean m_275843_() {
        return type == EntityType.f_20457_ || type == EntityType.f_20555_ || type == EntityType.f_20510_ || type == EntityType.f_20479_
                || type == EntityType.f_20466_ || type == EntityType.f_243976_;
    }
    public final void positionRider(Entity passenger) { m_19956_(passenger, Entity::m_6034_); }
    protected void m_19956_(Entity passenger, MoveFunction move) {
        if (m_20363_(passenger)) move.m_20372_(passenger, m_20185_(), m_20186_() + m_6048_() + passenger.m_6049_(), m_20189_());
    }

    protected static Vec3 m_19903_(double vehicleWidth, double passengerWidth, float yRot) {
        double d = (vehicleWidth + passengerWidth + 1.0E-5) / 2.0;
        float s = (float) -Math.sin(yRot * Math.PI / 180.0), co = (float) Math.cos(yRot * Math.PI / 180.0);
        float m = Math.max(Math.abs(s), Math.abs(co));
        return new Vec3(s * d / m, 0.0, co * d / m);
    }

    @Nullable public ItemEntity m_19998_(ItemLike item) { return spawnAtLocation(new ItemStack(item), 0.0F); }

    @Nullable public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity drop = new ItemEntity(level, m_20185_(), m_20186_() + yOffset, m_20189_(), stack);
        drop.m_32060_();
        // Always adds the drop to the level; Forge first hands it to the drop-capture list when
        // one is active, as during death.
        level.m_7967_(drop);
        return drop;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!m_20067_()) level.playSound(this, m_20185_(), m_20186_(), m_20189_(), sound, volume, pitch);
    }

    protected boolean makesStepSounds() { return true; }

    protected void m_7355_(BlockPos pos, BlockState state) {
        if (state.m_278721_()) return;
        SoundType sound = state.getSoundType(level, pos, this);
        // Uses a flat 0.15 volume from the stepped block; Minecraft multiplies 0.15 by the sound
        // type's volume and may use an inside-step block above instead.
        m_5496_(sound.m_56776_(), 0.15F, sound.m_56774_());
    }

    public boolean canTrample(BlockState state, BlockPos pos, float fallDistance) {
        return level.random.nextFloat() < fallDistance - 0.5F && this instanceof LivingEntity
                && (this instanceof Player || level.m_46469_().m_46207_(GameRules.f_46132_))
                && m_20205_() * m_20205_() * m_20206_() > 0.512F;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public boolean m_20223_(CompoundTag tag) {
        if (m_20159_() || removalReason != null && !removalReason.shouldSave()) return false;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (key == null) return false;
        tag.putString("id", key.toString());
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.m_128365_("Rotation", rotation);
        tag.putFloat("FallDistance", f_19789_);
        tag.putShort("Fire", (short) remainingFireTicks);
        tag.putShort("Air", (short) m_20146_());
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (m_20067_()) tag.m_128379_("Silent", true);
        if (m_20068_()) tag.m_128379_("NoGravity", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.copy());
        // Passengers, custom name, scoreboard tags and Forge capabilities are not written, unlike
        // Minecraft's save.
        m_7380_(tag);
        return true;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.valueOf(v));
        return list;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.getList("Pos", Tag.TAG_DOUBLE), motion = tag.getList("Motion", Tag.TAG_DOUBLE);
        ListTag rotation = tag.getList("Rotation", Tag.TAG_FLOAT);
        if (motion.size() == 3) {
            double x = motion.getDouble(0), y = motion.getDouble(1), z = motion.getDouble(2);
            m_20334_(Math.abs(x) > 10 ? 0 : x, Math.abs(y) > 10 ? 0 : y, Math.abs(z) > 10 ? 0 : z);
        }
        // Taken as stored; Minecraft clamps x and z to about ±3.0E7 and y to ±2.0E7, and rejects
        // non-finite position or rotation.
        if (pos.size() == 3) setPosRaw(pos.getDouble(0), pos.getDouble(1), pos.getDouble(2));
        if (rotation.size() == 2) { m_146922_(rotation.getFloat(0)); m_146926_(rotation.getFloat(1)); }
        setOldPosAndRot();
        m_5616_(yRot);
        m_5618_(yRot);
        f_19789_ = tag.getFloat("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) setAirSupply(tag.m_128451_("Air"));
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        bb = makeBoundingBox();
        m_20225_(tag.m_128471_("Silent"));
        m_20242_(tag.m_128471_("NoGravity"));
        if (tag.m_128425_("ForgeData", Tag.TAG_COMPOUND)) persistentData = tag.m_128469_("ForgeData").copy();
        m_7378_(tag);
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "[" + type + ", id=" + id + ", " + position + (m_213877_() ? ", removed=" + removalReason : "") + "]";
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);

        private final boolean destroy, save;

        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }

        public boolean shouldDestroy() { return destroy; }
        public boolean shouldSave() { return save; }
    }
}
