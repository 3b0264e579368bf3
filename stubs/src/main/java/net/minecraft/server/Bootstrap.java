// Plain stand-in for Minecraft: loads every static registry so all vanilla entries exist.
package net.minecraft.server;

import java.util.Objects;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    private static boolean done;

    /**
     * Only loads these classes; Minecraft's also bootstraps built-in registries and dispenser
     * behaviours.
     */
    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        Objects.requireNonNull(SoundEvents.f_11691_);
        Objects.requireNonNull(Blocks.f_50016_);
        Objects.requireNonNull(Items.f_42405_);
        Objects.requireNonNull(EntityType.f_20557_);
        Objects.requireNonNull(MobEffects.f_19597_);
        Objects.requireNonNull(Attributes.f_22276_);
    }
}
