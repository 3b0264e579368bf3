// Plain stand-in for Minecraft: an animal in love walks to a partner of its kind and breeds after 60 ticks close by.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;

public class BreedGoal extends Goal {
    protected final Animal animal;
    private final Class<? extends Animal> partnerClass;
    private final double speedModifier;
    protected Animal partner;
    private int loveTime;

    public BreedGoal(Animal animal, double speed) { this(animal, speed, animal.getClass()); }

    public BreedGoal(Animal animal, double speed, Class<? extends Animal> partnerClass) {
        this.animal = animal;
        this.speedModifier = speed;
        this.partnerClass = partnerClass;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!animal.m_27593_()) return false;
        partner = animal.m_9236_().m_6443_(partnerClass, animal.m_20191_().m_82400_(8), a -> a != animal && animal.m_7848_(a))
                .stream().min(Comparator.comparingDouble(animal::m_20280_)).orElse(null);
        return partner != null;
    }

    @Override public boolean m_8045_() { return partner.m_6084_() && partner.m_27593_() && loveTime < 60; }

    @Override
    public void m_8041_() {
        partner = null;
        loveTime = 0;
    }

    @Override
    public void m_8037_() {
        animal.m_21563_().m_24960_(partner, 10, animal.m_8132_());
        animal.m_21573_().m_5624_(partner, speedModifier);
        // Minecraft compares against adjustedTickDelay(60) here rather than a flat 60.
        if (++loveTime >= 60 && animal.m_20280_(partner) < 9 && animal.m_27593_() && partner.m_27593_() && animal.m_9236_() instanceof ServerLevel level)
            animal.spawnChildFromBreeding(level, partner);
    }
}
