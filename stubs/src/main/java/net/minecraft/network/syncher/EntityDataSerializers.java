// Plain stand-in for Minecraft: the synched value serializers, each with a numeric wire id.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

/**
 * Wire ids follow the order of the five fields here, 0 to 4, so they do not match Minecraft's ids,
 * where the byte serializer comes first.
 */
public class EntityDataSerializers {
    private static final List<EntityDataSerializer<?>> SERIALIZERS = new ArrayList<>();
    public static final EntityDataSerializer<Integer> f_135028_ = of(FriendlyByteBuf::writeVarInt, FriendlyByteBuf::readVarInt);
    public static final EntityDataSerializer<Long> f_244073_ = of(FriendlyByteBuf::writeVarLong, FriendlyByteBuf::readVarLong);
    public static final EntityDataSerializer<Float> f_135029_ = of(FriendlyByteBuf::writeFloat, FriendlyByteBuf::readFloat);
    public static final EntityDataSerializer<ItemStack> f_135033_ = of(FriendlyByteBuf::writeItem, FriendlyByteBuf::readItem, ItemStack::m_41777_);
    public static final EntityDataSerializer<Boolean> f_135035_ = of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);

    private static <T> EntityDataSerializer<T> of(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader) { return of(writer, reader, v -> v); }

    private static <T> EntityDataSerializer<T> of(BiConsumer<FriendlyByteBuf, T> writer, Function<FriendlyByteBuf, T> reader, UnaryOperator<T> copier) {
        EntityDataSerializer<T> s = new EntityDataSerializer<>() {
            @Override public void write(FriendlyByteBuf buffer, T value) { writer.accept(buffer, value); }
            @Override public T read(FriendlyByteBuf buffer) { return reader.apply(buffer); }
            @Override public T copy(T value) { return copier.apply(value); }
        };
        SERIALIZERS.add(s);
        return s;
    }

    public static int getSerializedId(EntityDataSerializer<?> serializer) { return SERIALIZERS.indexOf(serializer); }
    public static EntityDataSerializer<?> getSerializer(int id) { return id >= 0 && id < SERIALIZERS.size() ? SERIALIZERS.get(id) : null; }
}
