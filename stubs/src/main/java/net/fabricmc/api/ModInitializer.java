/* Stand-in for Fabric Loader's net.fabricmc.api.ModInitializer; a plain working replacement, not the loader's code. */
package net.fabricmc.api;

/**
 * A mod's "main" entrypoint: the loader calls it once at start.
 */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
