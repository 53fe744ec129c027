/* Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceManager (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

/**
 * Gives access to the resources of the loaded packs.
 */
public interface ResourceManager {
    /** open: a stream of the resource; FileNotFoundException when there is none. */
    InputStream m_215595_(ResourceLocation location) throws IOException;
}
