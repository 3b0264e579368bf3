// Plain stand-in for Minecraft: registry holder.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    class Reference<T> implements Holder<T> {
        private final T value;
        private ResourceKey<T> key;

        /**
         * Here the value is fixed at construction, whereas Minecraft's Reference has its value
         * bound later, as with its key.
         */
        public Reference(T value) { this.value = value; }
        public ResourceKey<T> m_205785_() {
            if (key == null) throw new IllegalStateException("Unbound holder: " + value);
            return key;
        }
        public void bindKey(ResourceKey<T> key) { this.key = key; }
    }
}
