// Plain stand-in for Minecraft: the attribute set a type of living entity starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = new LinkedHashMap<>(values); }

    public Map<Attribute, Double> values() { return values; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22268_(Attribute attribute, double value) { values.put(attribute, value); return this; }
        public Builder add(Attribute attribute) { return m_22268_(attribute, attribute.getDefaultValue()); }
        /**
         * The builder stays usable after this, unlike Minecraft's, which throws on later changes.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
