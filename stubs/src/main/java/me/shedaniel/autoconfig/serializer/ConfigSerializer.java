/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.serializer.ConfigSerializer; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig.serializer;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/**
 * Stores a config and reads it back.
 */
public interface ConfigSerializer<T extends ConfigData> {
    void serialize(T config);

    T deserialize();

    T createDefault();

    /**
     * Makes the serializer of a config class (e.g. GsonConfigSerializer::new).
     */
    @FunctionalInterface
    interface Factory<T extends ConfigData> {
        ConfigSerializer<T> create(Config definition, Class<T> configClass);
    }
}
