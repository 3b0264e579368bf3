// Plain stand-in for Minecraft: the width and height of an entity's box.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;

    /**
     * No fixed flag is kept, unlike Minecraft, whose dimensions also record whether they scale.
     */
    public EntityDimensions(float width, float height) { f_20377_ = width; f_20378_ = height; }

    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }

    public AABB makeBoundingBox(Vec3 pos) {
        double r = f_20377_ / 2.0;
        return new AABB(pos.f_82479_ - r, pos.f_82480_, pos.f_82481_ - r, pos.f_82479_ + r, pos.f_82480_ + f_20378_, pos.f_82481_ + r);
    }

    @Override public String toString() { return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_; }
}
