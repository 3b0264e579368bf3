// Plain stand-in for Minecraft: a tag of registry entries, held as the set of member ids.
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds its own members, unlike Minecraft, whose TagKey is only a registry and id; membership
 * there lives in registries filled from data packs.
 */
public final class TagKey<T> {
    private static final Map<String, TagKey<?>> VALUES = new ConcurrentHashMap<>();
    private static final Pattern ID = Pattern.compile("\"(#?[a-z0-9_.-]+:[a-z0-9_./-]+)\"");
    private final ResourceLocation registry, location;
    private Set<ResourceLocation> members;

    private TagKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    @SuppressWarnings("unchecked")
    public static <T> TagKey<T> create(ResourceLocation registryName, ResourceLocation id) {
        return (TagKey<T>) VALUES.computeIfAbsent(registryName + " / " + id, k -> new TagKey<>(registryName, id));
    }

    /** Built-in contents, given as "minecraft" paths. */
    TagKey<T> bind(String... paths) {
        members = new HashSet<>();
        for (String p : paths) members.add(new ResourceLocation("minecraft", p));
        return this;
    }

    /** Whether the entry with this id is in the tag; a tag without built-in contents is read from its data file. */
    public boolean contains(@Nullable ResourceLocation id) { return id != null && members().contains(id); }

    private synchronized Set<ResourceLocation> members() {
        if (members == null) members = load();
        return members;
    }

    private Set<ResourceLocation> load() {
        Set<ResourceLocation> out = new HashSet<>();
        String kind = registry.m_135815_();
        String folder = kind.matches("block|item|entity_type|fluid") ? kind + "s" : kind;
        // Reads one JSON file from the classpath; Minecraft merges that tag file from every loaded
        // data pack and honours replace.
        try (InputStream in = TagKey.class.getResourceAsStream("/data/" + location.getNamespace() + "/tags/" + folder + "/" + location.m_135815_() + ".json")) {
            if (in == null) return out;
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            int start = json.indexOf("\"values\"");
            Matcher m = ID.matcher(json.substring(Math.max(0, start)));
            while (m.find()) {
                String v = m.group(1);
                if (!v.startsWith("#")) { out.add(new ResourceLocation(v)); continue; }
                TagKey<T> ref = create(registry, new ResourceLocation(v.substring(1)));
                if (ref != this) out.addAll(ref.members());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tag " + location, e);
        }
        return out;
    }

    @Override public String toString() { return "TagKey[" + registry + " / " + location + "]"; }
}
