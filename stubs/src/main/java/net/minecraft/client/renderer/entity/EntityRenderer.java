// Plain stand-in for Minecraft: draws one kind of entity; no drawing here, only the hooks the mod overrides.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public abstract class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** Where the entity is drawn relative to its position. */
    public Vec3 m_7860_(T entity, float partialTick) { return Vec3.f_82478_; }
}
