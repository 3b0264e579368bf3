// Plain stand-in for Minecraft: packet buffer over a Netty ByteBuf with the game's encodings.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }
    public boolean release() { return source.release(); }

    public void writeByte(int v) { source.writeByte(v); }
    public byte readByte() { return source.readByte(); }
    public short readUnsignedByte() { return source.readUnsignedByte(); }
    public void writeBoolean(boolean v) { source.writeBoolean(v); }
    public boolean readBoolean() { return source.readBoolean(); }
    public void writeLong(long v) { source.writeLong(v); }
    public void writeFloat(float v) { source.writeFloat(v); }
    public float readFloat() { return source.readFloat(); }

    public void writeVarInt(int v) { writeVarLong(v & 0xFFFFFFFFL); }
    /**
     * Accepts up to ten bytes and drops the high bits, while Minecraft's reader throws after five.
     */
    public int readVarInt() { return (int) readVarLong(); }
    public void writeVarLong(long v) {
        while ((v & ~0x7FL) != 0) { source.writeByte((int) (v & 0x7F) | 0x80); v >>>= 7; }
        source.writeByte((int) v);
    }
    public long readVarLong() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalStateException("VarLong too big");
            byte b = source.readByte();
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public void writeUUID(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); }
    public void writeUtf(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeVarInt(b.length);
        source.writeBytes(b);
    }
    /**
     * No length limit, unlike Minecraft, which rejects strings over 32767 characters on both read
     * and write.
     */
    public String readUtf() {
        byte[] b = new byte[readVarInt()];
        source.readBytes(b);
        return new String(b, StandardCharsets.UTF_8);
    }

    public void writeNbt(@Nullable CompoundTag tag) {
        writeByte(tag == null ? 0 : Tag.TAG_COMPOUND);
        try { if (tag != null) tag.write(new ByteBufOutputStream(source)); } catch (IOException e) { throw new IllegalStateException(e); }
    }
    @Nullable public CompoundTag readNbt() {
        try { return readByte() == 0 ? null : (CompoundTag) Tag.read(Tag.TAG_COMPOUND, new ByteBufInputStream(source)); } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /**
     * Writes the item's registry key as a string; Minecraft writes its numeric registry id as a
     * VarInt, so the bytes differ.
     */
    public void writeItem(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        if (stack.m_41619_()) return;
        writeUtf(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
        writeByte(stack.m_41613_());
        writeNbt(stack.m_41783_());
    }
    public ItemStack readItem() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(readUtf()));
        ItemStack stack = new ItemStack(item, readByte());
        stack.setTag(readNbt());
        return stack;
    }
}
