// Plain stand-in for Minecraft: a mob's memories, plus the plain behaviours of brain-driven mobs.
package net.minecraft.world.entity.ai;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.phys.Vec3;

/**
 * Unlike Minecraft's brain, memory types need no registering here: reading an unregistered one
 * gives empty instead of throwing, and setting one stores it instead of being ignored.
 */
public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();
    private long spawnChildAt = -1;

    public boolean m_21874_(MemoryModuleType<?> type) { return memories.containsKey(type); }

    public <U> void m_21879_(MemoryModuleType<U> type, @Nullable U value) {
        if (value == null) memories.remove(type); else memories.put(type, value);
    }

    public <U> void m_21936_(MemoryModuleType<U> type) { memories.remove(type); }

    @SuppressWarnings("unchecked")
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    /** One brain step: breeding for animals in love, then look and walk targets through the mob's controls. */
    public void tick(ServerLevel level, LivingEntity entity) {
        // Minecraft's brain tick runs the mob's sensors and registered behaviours; this one runs
        // only a fixed breeding step for animals and then follows the look and walk memories
        // itself.
        if (!(entity instanceof Mob mob)) return;
        if (mob instanceof Animal animal) makeLove(level, animal);
        m_21952_(MemoryModuleType.f_26371_).ifPresent(t -> mob.m_21563_().setLookAt(t.currentPosition()));
        WalkTarget walk = m_21952_(MemoryModuleType.f_26370_).orElse(null);
        if (walk != null) {
            Vec3 p = walk.getTarget().currentPosition();
            if (mob.m_20182_().m_82554_(p) < walk.getCloseEnoughDist() + 0.5) {
                m_21936_(MemoryModuleType.f_26370_);
                mob.m_21573_().m_26573_();
            } else {
                mob.m_21573_().m_26519_(p.f_82479_, p.f_82480_, p.f_82481_, walk.getSpeedModifier());
            }
        }
    }

    private boolean mate(Animal animal, @Nullable Object other) {
        return other instanceof Animal partner && partner != animal && partner.m_6084_() && partner.m_6095_() == animal.m_6095_() && animal.m_7848_(partner);
    }

    /** Two same-species animals in love walk to each other; within 3 blocks, 60 to 110 ticks in, they breed. */
    private void makeLove(ServerLevel level, Animal animal) {
        Object memory = memories.get(MemoryModuleType.f_26375_);
        Animal partner = mate(animal, memory) ? (Animal) memory : null;
        if (partner == null) {
            spawnChildAt = -1;
            if (!animal.m_27593_()) return;
            partner = level.m_6443_(Animal.class, animal.m_20191_().m_82400_(8), a -> mate(animal, a))
                    .stream().min(Comparator.comparingDouble(animal::m_20280_)).orElse(null);
            if (partner == null) return;
            m_21879_(MemoryModuleType.f_26375_, partner);
            partner.m_6274_().m_21879_(MemoryModuleType.f_26375_, animal);
        }
        long now = level.m_46467_();
        if (spawnChildAt < 0) spawnChildAt = now + 60 + animal.m_217043_().m_188503_(50);
        m_21879_(MemoryModuleType.f_26371_, new EntityTracker(partner, true));
        m_21879_(MemoryModuleType.f_26370_, new WalkTarget(partner, 1.0F, 0));
        if (now >= spawnChildAt && animal.m_20280_(partner) < 9) {
            animal.spawnChildFromBreeding(level, partner);
        } else if (now <= spawnChildAt + 60) {
            return;
        }
        m_21936_(MemoryModuleType.f_26375_);
        m_21936_(MemoryModuleType.f_26370_);
        m_21936_(MemoryModuleType.f_26371_);
        partner.m_6274_().m_21936_(MemoryModuleType.f_26375_);
        spawnChildAt = -1;
    }
}
