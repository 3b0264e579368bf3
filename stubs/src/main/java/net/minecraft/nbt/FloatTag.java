// Plain stand-in for Minecraft: float NBT tag.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(TAG_FLOAT, v); }
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}
