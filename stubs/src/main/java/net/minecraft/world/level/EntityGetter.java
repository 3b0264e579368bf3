// Plain stand-in for Minecraft: entity queries of a level.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public interface EntityGetter {
    <T extends Entity> List<T> m_6443_(Class<T> entityClass, AABB area, Predicate<? super T> filter);

    default <T extends Entity> List<T> m_45976_(Class<T> entityClass, AABB area) { return m_6443_(entityClass, area, e -> !e.m_5833_()); }
}
