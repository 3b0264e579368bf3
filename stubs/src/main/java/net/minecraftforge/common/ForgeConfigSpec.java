// Plain stand-in for Forge: typed config values backed by a TOML file; bad or missing values are reset to defaults.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = List.copyOf(values); }

    public void load(Path file) {
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build()) {
            config.load();
            boolean corrected = false;
            for (ConfigValue<?> value : values) {
                corrected |= value.read(config);
            }
            if (corrected) config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();

        private <V extends ConfigValue<?>> V add(V value) {
            if (values.stream().anyMatch(v -> v.path.equals(value.path))) throw new IllegalArgumentException("Duplicate config key " + value.path);
            values.add(value);
            return value;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, min, max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue));
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }

    public static class ConfigValue<T> {
        final String path;
        private final T defaultValue;
        private final Function<Object, T> check, clamp;
        private final String comment;
        private T value;

        ConfigValue(String path, T defaultValue, Function<Object, T> check, Function<Object, T> clamp, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.check = check;
            this.clamp = clamp;
            this.comment = comment;
            this.value = defaultValue;
        }

        /**
         * Before any load this gives the default; Forge's get throws until the config is loaded.
         */
        public T get() { return value; }

        /**
         * Rejects values that fail the range check here; Forge's set stores any value of the type
         * without checking its range.
         */
        public void set(T value) {
            if (check.apply(value) == null) throw new IllegalArgumentException("Invalid value " + value + " for " + path);
            this.value = value;
        }

        boolean read(CommentedFileConfig config) {
            T read = check.apply(config.get(path));
            if (read != null) { value = read; return false; }
            // A number outside its range goes to the nearest bound; a missing value or one of the wrong type to the default.
            T clamped = clamp.apply(config.get(path));
            value = clamped == null ? defaultValue : clamped;
            config.set(path, value);
            if (comment != null) config.setComment(path, comment);
            return true;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, int min, int max) {
            super(path, defaultValue, o -> o instanceof Integer i && i >= min && i <= max ? i : null,
                    o -> o instanceof Integer i ? Math.max(min, Math.min(max, i)) : null, " Range: " + min + " ~ " + max);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, double min, double max) {
            super(path, defaultValue, o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null,
                    o -> o instanceof Number n ? Math.max(min, Math.min(max, n.doubleValue())) : null, " Range: " + min + " ~ " + max);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue) {
            super(path, defaultValue, o -> o instanceof Boolean b ? b : null, o -> null, null);
        }
    }
}
