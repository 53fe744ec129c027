/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.ConfigManager; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.shedaniel.autoconfig.event.ConfigSerializeEvent;
import me.shedaniel.autoconfig.serializer.ConfigSerializer;

/**
 * The holder AutoConfig.register makes.
 */
final class ConfigManager<T extends ConfigData> implements ConfigHolder<T> {
    private final ConfigSerializer<T> serializer;
    private final List<ConfigSerializeEvent.Save<T>> saveListeners = new CopyOnWriteArrayList<>();
    private T config;

    ConfigManager(ConfigSerializer<T> serializer) {
        this.serializer = serializer;
    }

    @Override
    public T getConfig() {
        return config;
    }

    @Override
    public void save() {
        serializer.serialize(config);
        for (ConfigSerializeEvent.Save<T> listener : saveListeners) {
            listener.onSave(this, config);
        }
    }

    @Override
    public void load() {
        T loaded = serializer.deserialize();
        config = loaded != null ? loaded : serializer.createDefault();
    }

    @Override
    public void registerSaveListener(ConfigSerializeEvent.Save<T> listener) {
        saveListeners.add(listener);
    }
}
