/* Stand-in for Minecraft 1.20.1's net.minecraft.world.level.biome.BiomeManager (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.world.level.biome;

/**
 * Holds the (hashed) world seed. In the game the mod's MixinBiomeAccess accessor reads the field;
 * here no mixin is applied.
 */
public class BiomeManager {
    private final long seed;

    public BiomeManager(long seed) {
        this.seed = seed;
    }
}
