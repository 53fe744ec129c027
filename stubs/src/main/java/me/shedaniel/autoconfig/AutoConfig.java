/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.AutoConfig; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.minecraft.client.gui.screens.Screen;

/**
 * Registers config classes, keeps their holders and builds their screens.
 */
public final class AutoConfig {
    private static final Map<Class<? extends ConfigData>, ConfigHolder<?>> HOLDERS = new HashMap<>();

    private AutoConfig() {
    }

    /**
     * Registers a config class: reads its file, or writes the defaults when there is none.
     * Throws when the class has no @Config or is registered already.
     */
    public static synchronized <T extends ConfigData> ConfigHolder<T> register(
            Class<T> configClass, ConfigSerializer.Factory<T> serializerFactory) {
        Config definition = configClass.getAnnotation(Config.class);
        // AutoConfig checks registration first and throws plain RuntimeException in both cases.
        if (definition == null) {
            throw new IllegalArgumentException(configClass.getName() + " has no @Config annotation");
        }
        if (HOLDERS.containsKey(configClass)) {
            throw new IllegalStateException("Config " + configClass.getName() + " is already registered");
        }
        ConfigSerializer<T> serializer = serializerFactory.create(definition, configClass);
        ConfigManager<T> holder = new ConfigManager<>(serializer);
        holder.load();
        if (serializer instanceof GsonConfigSerializer<T> gson && !Files.exists(gson.getConfigPath())) {
            serializer.serialize(holder.getConfig());
        }
        HOLDERS.put(configClass, holder);
        return holder;
    }

    /** The holder of a registered config class; throws when it is not registered. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends ConfigData> ConfigHolder<T> getConfigHolder(Class<T> configClass) {
        ConfigHolder<?> holder = HOLDERS.get(configClass);
        if (holder == null) {
            throw new IllegalStateException("Config " + configClass.getName() + " is not registered");
        }
        return (ConfigHolder<T>) holder;
    }

    /** A supplier of the config's screen, which returns to parent. */
    public static <T extends ConfigData> Supplier<Screen> getConfigScreen(Class<T> configClass, Screen parent) {
        ConfigHolder<T> holder = getConfigHolder(configClass);
        return () -> new ConfigScreen(configClass, holder, parent);
    }
}
