// Plain stand-in for GeckoLib: the bones of the active model, read from its geo json.
package software.bernie.geckolib.core.animation;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class AnimationProcessor {
    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern CLIP = Pattern.compile("\"(animation\\.[^\"]*)\"\\s*:");
    private final Map<ResourceLocation, Map<String, GeoBone>> models = new HashMap<>();
    private final Map<ResourceLocation, Set<String>> clips = new HashMap<>();
    private Map<String, GeoBone> bones = Map.of();

    /** Makes the model's bones current and resets them to their initial pose. */
    public void setActiveModel(ResourceLocation model) {
        bones = models.computeIfAbsent(model, AnimationProcessor::loadBones);
        for (GeoBone bone : bones.values()) bone.resetState();
    }

    public CoreGeoBone getBone(String name) { return bones.get(name); }

    /** The clip names an animation file holds; none when the file is missing. */
    public Set<String> clips(ResourceLocation file) {
        return clips.computeIfAbsent(file, id -> {
            Set<String> out = new HashSet<>();
            for (Matcher m = CLIP.matcher(asset(id)); m.find(); ) out.add(m.group(1));
            return out;
        });
    }

    private static Map<String, GeoBone> loadBones(ResourceLocation id) {
        Map<String, GeoBone> out = new LinkedHashMap<>();
        String json = asset(id);
        int start = json.indexOf("\"bones\"");
        if (start < 0) return out;
        Matcher m = NAME.matcher(json).region(start, json.length());
        while (m.find()) out.putIfAbsent(m.group(1), new GeoBone(m.group(1)));
        return out;
    }

    /** The text of an asset file; empty when it is missing or unreadable. */
    private static String asset(ResourceLocation id) {
        try (InputStream in = AnimationProcessor.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.m_135815_())) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
