// Plain stand-in for Minecraft: factory for the common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Built without registry access, unlike Minecraft's, and offers only some of its damage sources.
 */
public class DamageSources {
    private final DamageSource generic = new DamageSource(DamageTypes.GENERIC);
    private final DamageSource genericKill = new DamageSource(DamageTypes.GENERIC_KILL);
    private final DamageSource fall = new DamageSource(DamageTypes.FALL);
    private final DamageSource magic = new DamageSource(DamageTypes.MAGIC);
    private final DamageSource inWall = new DamageSource(DamageTypes.IN_WALL);
    private final DamageSource drown = new DamageSource(DamageTypes.DROWN);

    public DamageSource m_269264_() { return generic; }
    public DamageSource m_287172_() { return genericKill; }
    public DamageSource m_268989_() { return fall; }
    public DamageSource magic() { return magic; }
    public DamageSource inWall() { return inWall; }
    public DamageSource drown() { return drown; }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
}
