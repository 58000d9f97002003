// Stand-in for FML's ModContainer: loads a mod's config file from config/ under the working directory.
package net.neoforged.fml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    /** Loads config/<modid>-<type>.toml when it is there: [section] lines, then key = value lines. */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Path file = Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        // A missing file leaves every default and is not created, unlike FML, which writes one
        // filled with the defaults.
        if (!Files.exists(file)) return;
        Map<String, String> values = new HashMap<>();
        String section = "";
        try {
            for (String line : Files.readAllLines(file)) {
                // Quoted values keep their quotes here, and a # inside a string cuts it off,
                // unlike a real TOML reader.
                line = line.replaceAll("#.*", "").trim();
                if (line.startsWith("[")) {
                    section = line.replaceAll("[\\[\\]]", "").trim() + ".";
                } else if (line.contains("=")) {
                    String[] keyValue = line.split("=", 2);
                    values.put(section + keyValue[0].trim(), keyValue[1].trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        spec.load(values);
    }
}
