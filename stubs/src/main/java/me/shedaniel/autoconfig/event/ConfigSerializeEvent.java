/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.event.ConfigSerializeEvent; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig.event;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.ConfigHolder;

import net.minecraft.world.InteractionResult;

/**
 * Config serialisation events.
 */
public final class ConfigSerializeEvent {
    private ConfigSerializeEvent() {
    }

    /** Told after a config is saved. */
    @FunctionalInterface
    public interface Save<T extends ConfigData> {
        InteractionResult onSave(ConfigHolder<T> manager, T data);
    }
}
