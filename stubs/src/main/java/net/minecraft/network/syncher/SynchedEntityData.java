// Plain stand-in for Minecraft: an entity's synched values, their dirty tracking and packing.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ENTITY_ID_POOL = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> itemsById = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Ids continue from the nearest superclass that defined any, so subclasses never reuse a parent's id. */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (ENTITY_ID_POOL) {
            int id = 0;
            if (ENTITY_ID_POOL.containsKey(clazz)) id = ENTITY_ID_POOL.get(clazz) + 1;
            else for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
                if (ENTITY_ID_POOL.containsKey(c)) { id = ENTITY_ID_POOL.get(c) + 1; break; }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            ENTITY_ID_POOL.put(clazz, id);
            return serializer.createAccessor(id);
        }
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (itemsById.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
        if (EntityDataSerializers.getSerializedId(key.serializer()) < 0) throw new IllegalArgumentException("Unregistered serializer for " + key.id());
        itemsById.put(key.id(), new DataItem<>(key, value));
    }

    public <T> boolean m_285897_(EntityDataAccessor<T> key) { return itemsById.containsKey(key.id()); }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<?> item = itemsById.get(key.id());
        if (item == null) throw new IllegalArgumentException("Unknown data id " + key.id() + " for " + entity);
        return (DataItem<T>) item;
    }

    public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }

    /**
     * Only stores the value and notifies the entity; Minecraft's set also marks the item and the
     * data dirty for the next update packet, which this class does not track.
     */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        DataItem<T> item = item(key);
        if (!Objects.equals(value, item.value)) {
            item.value = value;
            entity.m_7350_(key);
        }
    }

    @Nullable public List<DataValue<?>> m_252804_() {
        List<DataValue<?>> out = null;
        for (DataItem<?> item : itemsById.values()) {
            if (item.isSetToDefault()) continue;
            if (out == null) out = new ArrayList<>();
            out.add(item.value());
        }
        return out;
    }

    /**
     * Notifies the entity for each item only; Minecraft then also passes the whole list to the
     * entity.
     */
    public void m_135356_(List<DataValue<?>> values) {
        for (DataValue<?> v : values) {
            DataItem<?> item = itemsById.get(v.id());
            if (item != null) assign(item, v);
        }
    }

    private <T> void assign(DataItem<T> item, DataValue<?> v) {
        if (!Objects.equals(v.serializer(), item.accessor.serializer()))
            throw new IllegalStateException("Invalid entity data item type for field " + v.id() + " on entity " + entity);
        @SuppressWarnings("unchecked") T value = (T) v.value();
        item.value = value;
        entity.m_7350_(item.accessor);
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        final T initial;
        T value;

        DataItem(EntityDataAccessor<T> accessor, T value) { this.accessor = accessor; this.initial = accessor.serializer().copy(value); this.value = value; }
        boolean isSetToDefault() { return Objects.equals(initial, value); }
        DataValue<T> value() { return DataValue.create(accessor, value); }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public static <T> DataValue<T> create(EntityDataAccessor<T> key, T value) { return new DataValue<>(key.id(), key.serializer(), key.serializer().copy(value)); }

        public void write(FriendlyByteBuf buffer) {
            buffer.writeByte(id);
            buffer.writeVarInt(EntityDataSerializers.getSerializedId(serializer));
            serializer.write(buffer, value);
        }

        public static DataValue<?> read(FriendlyByteBuf buffer, int id) {
            int sid = buffer.readVarInt();
            EntityDataSerializer<?> s = EntityDataSerializers.getSerializer(sid);
            if (s == null) throw new IllegalStateException("Unknown serializer type " + sid);
            return read(buffer, id, s);
        }

        private static <T> DataValue<T> read(FriendlyByteBuf buffer, int id, EntityDataSerializer<T> s) { return new DataValue<>(id, s, s.read(buffer)); }
    }
}
