// Plain stand-in for Minecraft: builds an entity type's renderer when the client loads its resources.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What renderers are built with; the drawing parts are left out. */
    class Context {}
}
