// Plain stand-in for Minecraft: list NBT tag (all elements of one type).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override public byte getId() { return TAG_LIST; }
    public byte getElementType() { return isEmpty() ? 0 : get(0).getId(); }
    /**
     * Only this method checks the type; set, add at an index and addAll accept mixed tags here,
     * which Minecraft rejects.
     */
    @Override public boolean add(Tag t) {
        if (!isEmpty() && t.getId() != getElementType()) throw new UnsupportedOperationException("Mixed list tag types");
        return super.add(t);
    }
    /**
     * Out-of-range indices throw here and any numeric tag is converted, while Minecraft's getters
     * give 0 or an empty tag and read only the exact type.
     */
    public double getDouble(int i) { return get(i) instanceof NumericTag n ? n.getAsDouble() : 0; }
    public float getFloat(int i) { return get(i) instanceof NumericTag n ? n.getAsFloat() : 0; }
    public CompoundTag getCompound(int i) { return get(i) instanceof CompoundTag c ? c : new CompoundTag(); }

    @Override public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : this) l.add(t.copy());
        return l;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(getElementType());
        out.writeInt(size());
        for (Tag t : this) t.write(out);
    }

    static ListTag read(DataInput in) throws IOException {
        byte type = in.readByte();
        ListTag l = new ListTag();
        for (int i = in.readInt(); i > 0; i--) l.add(Tag.read(type, in));
        return l;
    }
}
