/*
 * The web projectile fired by the Silkstalker shot. configure() sets the owner and the slow
 * duration. A hit on a valid living target applies MobEffects.f_19597_ at amplifier 3 for
 * slowTicks. Any impact produces server-side particles and removes the projectile, and an unhit
 * web is removed once its remaining counter runs out. Both counters are saved, and they are
 * clamped on load.
 */
package com.example.examplemod.hybrid;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.RegistryObject;

public final class SilkstalkerWeb extends ThrowableItemProjectile {
    /**
     * Registered as a 0.25 by 0.25 MISC entity under the same id the registry uses.
     */
    public static final RegistryObject<EntityType<SilkstalkerWeb>> TYPE =
        HybridRegistry.TYPES.register("silkstalker_web", () ->
            EntityType.Builder.m_20704_(SilkstalkerWeb::new, MobCategory.MISC)
                .m_20699_(0.25F, 0.25F).m_20702_(8).m_20717_(1).m_20712_("silkstalker_web"));

    /**
     * Remaining lifetime in ticks; slowTicks keeps its default of 80 until configure() sets it.
     */
    private int remaining = 60;
    private int slowTicks = 80;

    /**
     * Calling this empty method forces class initialisation, which runs the TYPE registration
     * above.
     */
    public static void register() {
    }

    public SilkstalkerWeb(EntityType<? extends SilkstalkerWeb> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() {
        return Items.f_42401_;
    }

    @Override
    protected float m_7139_() {
        return 0.01F;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    void configure(HybridEntity owner, int duration) {
        this.m_5602_(owner);
        this.slowTicks = duration;
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // With a HybridEntity owner, living targets the owner is friendlyTo are excluded;
        // otherwise the parent class's result stands.
        return super.m_5603_(target) && (!(this.m_19749_() instanceof HybridEntity owner)
            || !(target instanceof LivingEntity living) || !owner.friendlyTo(living));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Applies the effect only on the server, only with a HybridEntity owner and a target that
        // validAbilityTarget accepts, and skips players whose f_35934_ ability flag is set.
        if (!this.m_9236_().f_46443_ && this.m_19749_() instanceof HybridEntity owner
            && result.m_82443_() instanceof LivingEntity victim && owner.validAbilityTarget(victim)
            && !(victim instanceof Player p && p.m_150110_().f_35934_)) {
            victim.m_147207_(new MobEffectInstance(MobEffects.f_19597_, this.slowTicks, 3), owner);
        }
    }

    @Override
    protected void m_6532_(HitResult hit) {
        super.m_6532_(hit);
        // The parent hook runs first; after that, on the server, every impact bursts particles and
        // discards the web.
        if (!(this.m_9236_() instanceof ServerLevel server)) return;
        server.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(),
            this.m_20189_(), 5, 0.12, 0.12, 0.12, 0.01);
        this.m_146870_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counts down only on the server; with the default of 60, the web is removed on its 60th
        // tick.
        if (!this.m_9236_().f_46443_ && --this.remaining <= 0) this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("SilkLife", this.remaining);
        tag.m_128405_("SilkSlowTicks", this.slowTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // SilkLife is clamped to 1..60 and SilkSlowTicks to 1..24000, and missing keys fall back
        // to the defaults. For example, a stored SilkLife of 0 loads as 1, so the web is removed
        // on the next server tick.
        this.remaining = tag.m_128441_("SilkLife") ? Math.max(1, Math.min(60, tag.m_128451_("SilkLife"))) : 60;
        this.slowTicks = tag.m_128441_("SilkSlowTicks")
            ? Math.max(1, Math.min(24000, tag.m_128451_("SilkSlowTicks"))) : 80;
    }
}
