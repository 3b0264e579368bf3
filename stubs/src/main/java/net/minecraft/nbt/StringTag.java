// Plain stand-in for Minecraft: string NBT tag.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String s) { return new StringTag(s); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public Tag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(getAsString); }
    /**
     * Quotes without escaping, unlike Minecraft's SNBT.
     */
    @Override public String toString() { return '"' + getAsString + '"'; }
}
