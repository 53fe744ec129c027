/* Stand-in for Fabric API's net.fabricmc.fabric.api.resource.IdentifiableResourceReloadListener; a plain working replacement, not Fabric API's code. */
package net.fabricmc.fabric.api.resource;

import net.minecraft.resources.ResourceLocation;

/**
 * A reload listener known by an id.
 */
public interface IdentifiableResourceReloadListener {
    ResourceLocation getFabricId();
}
