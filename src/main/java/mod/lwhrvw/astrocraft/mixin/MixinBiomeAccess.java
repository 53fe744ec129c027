/*
 * Exposes the biome manager's seed field through an accessor interface that Mixin implements.
 */
package mod.lwhrvw.astrocraft.mixin;

import net.minecraft.world.level.biome.BiomeManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BiomeManager.class)
public interface MixinBiomeAccess {
    /**
     * Mixin supplies this body, returning the stored seed.
     */
    @Accessor
    long getSeed();
}
