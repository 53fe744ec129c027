/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.serializer.GsonConfigSerializer; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig.serializer;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * Keeps a config in config/&lt;name&gt;.json under the working directory (the game directory),
 * as pretty-printed JSON.
 */
public class GsonConfigSerializer<T extends ConfigData> implements ConfigSerializer<T> {
    private final Config definition;
    private final Class<T> configClass;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        this.definition = definition;
        this.configClass = configClass;
    }

    /** The file: config/&lt;name&gt;.json, relative to the working directory. */
    public Path getConfigPath() {
        return Path.of("config", definition.name() + ".json");
    }

    /** Writes the config, making the folder when there is none. */
    @Override
    public void serialize(T config) {
        Path path = getConfigPath();
        try {
            Path parent = path.toAbsolutePath().getParent();
            if (parent != null) {
                Files.createDirectories(parent);
            }
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                gson.toJson(config, writer);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write " + path.toAbsolutePath(), e);
        }
    }

    /** Reads the config; the defaults when the file is missing or cannot be read as one. */
    @Override
    public T deserialize() {
        Path path = getConfigPath();
        if (!Files.isRegularFile(path)) {
            return createDefault();
        }
        // A file that cannot be read or parsed gives the defaults here, whereas AutoConfig's Gson
        // serializer throws a SerializationException.
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            T config = gson.fromJson(reader, configClass);
            return config != null ? config : createDefault();
        } catch (IOException | RuntimeException e) {
            // Malformed JSON, a value of the wrong type, an unreadable file: fall back to defaults.
            return createDefault();
        }
    }

    /** A new instance from the no-argument constructor. */
    @Override
    public T createDefault() {
        try {
            Constructor<T> constructor = configClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the defaults of " + configClass.getName(), e);
        }
    }
}
