// Plain stand-in for Minecraft: asks a mob to jump on its next movement step.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) { this.mob = mob; }

    public void jump() { jump = true; }

    public void tick() { mob.setJumping(jump); jump = false; }
}
