// Stand-in for NeoForge's ModConfigSpec: entries by dotted path, each giving the loaded value or its default.
package net.neoforged.neoforge.common;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    /** Takes a file's values as text by path ("section.key"); an absent one leaves the default. */
    public void load(Map<String, String> file) {
        values.forEach((path, value) -> value.load(file.get(path)));
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new HashMap<>();
        private final Deque<String> path = new ArrayDeque<>();

        /**
         * The comment text is dropped in this stub, unlike NeoForge, which attaches it to the next
         * entry defined.
         */
        public Builder comment(String comment) {
            return this;
        }

        public Builder push(String name) {
            path.addLast(name);
            return this;
        }

        public Builder pop() {
            path.removeLast();
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(name, new BooleanValue(defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(name, new IntValue(defaultValue, min, max));
        }

        private <V extends ConfigValue<?>> V add(String name, V value) {
            values.put(String.join(".", path) + (path.isEmpty() ? "" : ".") + name, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public abstract static class ConfigValue<T> {
        private final T defaultValue;
        private T value;

        ConfigValue(T defaultValue) {
            this.defaultValue = defaultValue;
        }

        /** The value of the text, or null when it is unreadable or out of range. */
        abstract T parse(String text);

        void load(String text) {
            value = text == null ? null : parse(text);
        }

        /**
         * Before any load this gives the default, whereas NeoForge throws because the config is
         * not loaded yet.
         */
        public T get() {
            return value != null ? value : defaultValue;
        }

        /**
         * Keeps the value only in this object, whereas NeoForge puts it into the loaded config
         * data.
         */
        public void set(T value) {
            this.value = value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) {
            super(defaultValue);
        }

        @Override
        Boolean parse(String text) {
            return text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(int defaultValue, int min, int max) {
            super(defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(String text) {
            try {
                int value = Integer.parseInt(text);
                return value >= min && value <= max ? value : null;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
