// Plain stand-in for Minecraft: the attribute instances of one living entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.nbt.ListTag;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    @Nullable public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }
    public boolean hasAttribute(Attribute attribute) { return instances.containsKey(attribute); }

    public double getValue(Attribute attribute) {
        AttributeInstance instance = instances.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Can't find attribute " + attribute.getDescriptionId());
        return instance.getValue();
    }

    public ListTag save() {
        ListTag list = new ListTag();
        instances.values().forEach(i -> list.add(i.save()));
        return list;
    }

    public void load(ListTag list) {
        for (int n = 0; n < list.size(); n++) {
            String name = list.getCompound(n).getString("Name");
            // Names are matched as description ids, not looked up as registry ids as in Minecraft,
            // and unknown names are skipped without Minecraft's warning.
            for (AttributeInstance i : instances.values()) if (i.getAttribute().getDescriptionId().equals(name)) i.load(list.getCompound(n));
        }
    }
}
