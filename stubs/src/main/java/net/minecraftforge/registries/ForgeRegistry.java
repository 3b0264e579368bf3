// Plain stand-in for Forge: the registry behind IForgeRegistry, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

/**
 * Forge's registry also assigns integer ids and holds tags. This one keeps only a name-to-value
 * map and an identity value-to-name map.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final Map<ResourceLocation, V> byKey = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) { this.name = name; }

    public synchronized void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        if (keys.containsKey(value)) throw new IllegalStateException("Object already registered as " + keys.get(value));
        byKey.put(key, value);
        keys.put(value, key);
        if (value instanceof EntityType<?> t) t.m_204041_().bindKey(ResourceKey.create(name, key));
    }

    public boolean containsKey(ResourceLocation key) { return byKey.containsKey(key); }
    @Nullable public V getValue(ResourceLocation key) { return byKey.get(key); }
    @Nullable public ResourceLocation getKey(V value) { return keys.get(value); }
    public Collection<V> getValues() { return Collections.unmodifiableCollection(byKey.values()); }
}
