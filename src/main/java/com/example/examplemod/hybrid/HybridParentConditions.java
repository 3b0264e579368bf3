/*
 * Decides whether an animal can act as a crossbreeding parent right now. eligible first applies
 * shared checks, then taming rules, then one busy check for its species, and returns true for
 * species that have none. brainDriven marks the species whose movement runs through the Brain
 * instead of goals; bamboo serves only the panda check.
 */
package com.example.examplemod.hybrid;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Panda;
import net.minecraft.world.entity.animal.Turtle;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.axolotl.Axolotl;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.animal.goat.Goat;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.level.block.Blocks;

/** Vanilla readiness of a crossbreeding parent, including each species' own busy states. */
final class HybridParentConditions {
    static boolean eligible(Animal a) {
        // Any age other than 0 rejects the animal, which excludes both babies and adults still
        // waiting after breeding; an animal below full health fails too.
        if (!a.m_6084_() || a.m_213877_() || a.m_21525_() || a.m_20159_() || a.m_20160_() || !a.m_27593_()
                || a.m_146764_() != 0 || a.m_21223_() < a.m_21233_()) return false;
        // Horses (camels and llamas too), wolves and cats breed only once tamed.
        if (a instanceof AbstractHorse horse && !horse.m_30614_()
                || (a instanceof Wolf || a instanceof Cat) && !((TamableAnimal) a).m_21824_()) return false;
        // A tamed animal that is told to sit or is in its sitting pose counts as busy.
        if (a instanceof TamableAnimal t && (t.m_21827_() || t.m_21825_())) return false;
        Brain<?> brain = a.m_6274_();
        // A panda passes only with bamboo nearby and while none of its own busy states holds.
        if (a instanceof Panda p) return !p.m_29150_() && !p.m_29151_() && p.m_29148_() <= 0 && bamboo(p);
        if (a instanceof Turtle t) return !t.m_30205_();
        if (a instanceof Frog) return !brain.m_21874_(MemoryModuleType.f_217767_);
        if (a instanceof Goat) return !brain.m_21874_(MemoryModuleType.f_148203_) && !brain.m_21874_(MemoryModuleType.f_148200_);
        if (a instanceof Camel c) return c.m_20089_() != Pose.SITTING && !c.m_245293_();
        // Only three calm sniffer states qualify, and even then a set brain memory blocks it.
        if (a instanceof Sniffer s) {
            Sniffer.State state = s.m_271917_();
            return (state == Sniffer.State.IDLING || state == Sniffer.State.SCENTING || state == Sniffer.State.FEELING_HAPPY)
                    && !brain.m_21874_(MemoryModuleType.f_217768_);
        }
        // Species with no check of their own pass once the shared checks hold.
        return true;
    }

    /** Frogs, goats, camels, sniffers and axolotls move by their Brain rather than by goals. */
    static boolean brainDriven(Animal a) {
        return a instanceof Frog || a instanceof Goat || a instanceof Camel || a instanceof Sniffer || a instanceof Axolotl;
    }

    // Bamboo within 3 blocks sideways and 1 up or down of the panda.
    private static boolean bamboo(Panda p) {
        // Scans a box 7 by 3 by 7 and stops at the first bamboo block.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(p.m_20185_() - 3, p.m_20186_() - 1, p.m_20189_() - 3),
                BlockPos.m_274561_(p.m_20185_() + 3, p.m_20186_() + 1, p.m_20189_() + 3)))
            if (p.m_9236_().m_8055_(pos).m_60713_(Blocks.f_50571_)) return true;
        return false;
    }

    private HybridParentConditions() {}
}
