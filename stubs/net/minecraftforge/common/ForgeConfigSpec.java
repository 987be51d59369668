// Stand-in for Forge's ForgeConfigSpec: typed, range-checked values read from a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values = new ArrayList<>();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private ForgeConfigSpec() {}

    /**
     * Forge's spec has no such method; its config system fills it. Here a missing file is created
     * from defaults.
     */
    public void load(Path file) {
        file.toAbsolutePath().getParent().toFile().mkdirs();
        boolean changed = !Files.exists(file);
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .preserveInsertionOrder().build()) {
            if (!changed) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                changed |= value.read(config);
            }
            comments.forEach(config::setComment);
            // Comments alone never trigger a save; Forge's spec also rewrites a file whose
            // comments differ.
            if (changed) {
                config.save();
            }
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            key(name);
            path.add(name);
            return this;
        }

        /**
         * An empty path throws IndexOutOfBoundsException here; Forge's builder throws
         * IllegalArgumentException.
         */
        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean def) {
            return add(new BooleanValue(), name, def, o -> o instanceof Boolean b ? b : null);
        }

        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(), name, def, o -> o instanceof Number n && (n instanceof Integer || n instanceof Long)
                    && n.longValue() >= min && n.longValue() <= max ? n.intValue() : null);
        }

        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(), name, def, o -> o instanceof Number n
                    && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        public ForgeConfigSpec build() { return spec; }

        private String key(String name) {
            String key = path.isEmpty() ? name : String.join(".", path) + "." + name;
            if (comment != null) {
                spec.comments.put(key, comment);
            }
            comment = null;
            return key;
        }

        private <T, V extends ConfigValue<T>> V add(V value, String name, T def, Function<Object, T> check) {
            ConfigValue<T> v = value;
            v.path = key(name);
            v.def = def;
            v.check = check;
            spec.values.add(v);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private String path;
        private T def;
        private Function<Object, T> check;
        private T value;

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Config not loaded: " + path);
            }
            return value;
        }

        private boolean read(CommentedFileConfig config) {
            value = check.apply(config.get(path));
            if (value != null) {
                return false;
            }
            value = def;
            config.set(path, def);
            return true;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class DoubleValue extends ConfigValue<Double> {
    }
}
