/* Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ReloadableResourceManager (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.ResourceLocation;

/**
 * The host's resource manager: reads assets/&lt;namespace&gt;/&lt;path&gt; from the class path
 * (the mod's jar and the game's built-in pack in the game; target/classes here).
 */
public class ReloadableResourceManager implements ResourceManager {
    public ReloadableResourceManager() {
    }

    @Override
    public InputStream m_215595_(ResourceLocation location) throws IOException {
        String name = "assets/" + location.m_135827_() + "/" + location.m_135815_();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = ReloadableResourceManager.class.getClassLoader();
        }
        InputStream stream = loader.getResourceAsStream(name);
        if (stream == null) {
            throw new FileNotFoundException(location.toString());
        }
        return stream;
    }
}
