// Plain stand-in for Minecraft: one attribute of one entity: base value plus modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() { return attribute; }
    public double m_22115_() { return baseValue; }
    /**
     * Minecraft marks the instance dirty here so changes can be synced; this stub keeps no dirty
     * state and recomputes getValue on every call.
     */
    public void m_22100_(double value) { baseValue = value; }

    public void m_22118_(AttributeModifier modifier) { add(modifier, false); }
    public void addPermanentModifier(AttributeModifier modifier) { add(modifier, true); }

    private void add(AttributeModifier modifier, boolean keep) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        if (keep) permanent.add(modifier.id());
    }

    public void m_22120_(UUID id) { modifiers.remove(id); permanent.remove(id); }

    public double getValue() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADDITION) base += m.amount();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.amount();
        return attribute.sanitizeValue(value);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // Minecraft writes the attribute's registry id under Name; this stub writes the
        // description id, which AttributeMap.load matches against.
        tag.putString("Name", attribute.getDescriptionId());
        tag.putDouble("Base", baseValue);
        ListTag list = new ListTag();
        for (AttributeModifier m : modifiers.values()) {
            if (!permanent.contains(m.id())) continue;
            CompoundTag t = new CompoundTag();
            t.m_128362_("UUID", m.id());
            t.putString("Name", m.name());
            t.putDouble("Amount", m.amount());
            t.m_128405_("Operation", m.operation().ordinal());
            list.add(t);
        }
        if (!list.isEmpty()) tag.m_128365_("Modifiers", list);
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.m_128459_("Base");
        ListTag list = tag.getList("Modifiers", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.getCompound(i);
            AttributeModifier m = new AttributeModifier(t.m_128342_("UUID"), t.getString("Name"), t.m_128459_("Amount"),
                    AttributeModifier.Operation.values()[t.m_128451_("Operation")]);
            m_22120_(m.id());
            addPermanentModifier(m);
        }
    }
}
