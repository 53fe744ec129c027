/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.ConfigHolder; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.event.ConfigSerializeEvent;

/**
 * Holds a registered config.
 */
public interface ConfigHolder<T extends ConfigData> {
    /** The config object in use. */
    T getConfig();

    /** Writes the config with the serializer, then calls each save listener with (holder, config). */
    void save();

    /** Reads the config anew with the serializer (the defaults when there is no file). */
    void load();

    void registerSaveListener(ConfigSerializeEvent.Save<T> listener);
}
