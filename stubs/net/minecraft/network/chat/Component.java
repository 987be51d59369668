// Stand-in for Minecraft's Component: literal or translatable text, shown through the language files.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real interface, this is a final class with just text and a flag; translations come
 * only from each namespace's en_us file, not the game's chosen language.
 */
public final class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237113_(String text) { return new Component(text, false); }
    public static Component m_237115_(String key) { return new Component(key, true); }

    public String getString() {
        // A key reads kind.namespace.name; its namespace names the language file.
        String[] parts = text.split("\\.");
        return !translatable || parts.length < 2 ? text : LANGUAGES.computeIfAbsent(parts[1], Component::language).getOrDefault(text, text);
    }

    private static Map<String, String> language(String namespace) {
        InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return Map.of();
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
