/* Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManagerReloadListener (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.server.packs.resources;

/**
 * Told when the resources are (re)loaded.
 */
public interface ResourceManagerReloadListener {
    /** onResourceManagerReload */
    void m_6213_(ResourceManager manager);
}
