/* Stand-in for Cloth Config's AutoConfig me.shedaniel.autoconfig.ConfigData; a plain working replacement, not AutoConfig's code. */
package me.shedaniel.autoconfig;

/**
 * Marks a class whose public fields make up a config.
 */
public interface ConfigData {
}
