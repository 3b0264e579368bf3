// Plain stand-in for Minecraft: something shot or thrown, with an owner it leaves behind.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements TraceableEntity {
    private static final double DEG = 180.0 / Math.PI;

    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) { ownerUUID = owner.m_20148_(); cachedOwner = owner; }
    }

    @Override @Nullable public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel server) return cachedOwner = server.m_8791_(ownerUUID);
        return null;
    }

    @Override protected boolean makesStepSounds() { return false; }

    @Override protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
    }

    @Override protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) { ownerUUID = tag.m_128342_("Owner"); cachedOwner = null; }
        leftOwner = tag.m_128471_("LeftOwner");
    }

    @Override public void m_8119_() {
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        if (owner == null) return true;
        Entity root = owner.getRootVehicle();
        return m_9236_().m_6443_(Entity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0),
                e -> !e.m_5833_() && e.isPickable() && e.getRootVehicle() == root).isEmpty();
    }

    protected boolean m_5603_(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || !target.isPickable()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || !owner.m_20365_(target);
    }

    /** What this projectile hits moving along its velocity this tick: the nearest entity, else a block, else null. */
    @Nullable protected HitResult hitOnMove() {
        Vec3 from = m_20182_(), to = from.m_82549_(m_20184_());
        BlockHitResult block = m_9236_().clipBlocks(from, to);
        if (block != null) to = block.getLocation();
        Entity nearest = null;
        double best = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6443_(Entity.class, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), e -> e != this && m_5603_(e))) {
            Optional<Vec3> at = e.m_20191_().m_82400_(0.3).clip(from, to);
            if (at.isPresent() && from.m_82557_(at.get()) < best) { best = from.m_82557_(at.get()); nearest = e; }
        }
        return nearest != null ? new EntityHitResult(nearest) : block;
    }

    protected void m_6532_(HitResult result) {
        // Block hits do nothing in this stub, while Minecraft's onHit also calls onHitBlock and
        // lets the block react.
        if (result instanceof EntityHitResult entity) m_5790_(entity);
    }

    protected void m_5790_(EntityHitResult result) {}

    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275 * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(spread * (random.nextDouble() - random.nextDouble()),
                spread * (random.nextDouble() - random.nextDouble()), spread * (random.nextDouble() - random.nextDouble())).m_82490_(velocity);
        m_20256_(v);
        faceMotion();
    }

    protected void faceMotion() {
        Vec3 v = m_20184_();
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * DEG));
        m_146926_((float) (Math.atan2(v.f_82480_, v.horizontalDistance()) * DEG));
    }
}
