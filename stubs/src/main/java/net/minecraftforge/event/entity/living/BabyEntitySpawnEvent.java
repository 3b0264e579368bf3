// Plain stand-in for Forge: posted when two parents produce a child; canceling stops the birth.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class BabyEntitySpawnEvent extends Event {
    private final Mob parentA;
    private final Mob parentB;
    @Nullable private final Player causedByPlayer;
    /**
     * Final here, while Forge's event has setChild so a listener can replace the child.
     */
    @Nullable private final AgeableMob child;

    public BabyEntitySpawnEvent(Mob parentA, Mob parentB, @Nullable AgeableMob child) {
        this.parentA = parentA;
        this.parentB = parentB;
        this.child = child;
        Player cause = parentA instanceof Animal a ? a.getLoveCause() : null;
        this.causedByPlayer = cause == null && parentB instanceof Animal b ? b.getLoveCause() : cause;
    }

    public Mob getParentA() { return parentA; }
    public Mob getParentB() { return parentB; }
    @Nullable public Player getCausedByPlayer() { return causedByPlayer; }
    @Nullable public AgeableMob getChild() { return child; }
}
