/* Stand-in for Fabric API's net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener; a plain working replacement, not Fabric API's code. */
package net.fabricmc.fabric.api.resource;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * A listener with an id that does its whole reload at once, in m_6213_.
 */
public interface SimpleSynchronousResourceReloadListener
        extends IdentifiableResourceReloadListener, ResourceManagerReloadListener {
}
