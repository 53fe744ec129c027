package mod.lwhrvw.astrocraft;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexFormat;

/**
 * The calls that differ between Minecraft versions, kept in one place.
 */
public class VersionUtils {
    // The current level's star brightness
    public static float getStarBrightness() {
        // Level's own star brightness, unchanged; callers scale or test it themselves.
        return Astrocraft.getWorld().m_104811_(0);
    }

    // Begins the buffer in the given mode and format
    public static BufferBuilder setupBuffer(BufferBuilder bufferBuilder, VertexFormat.Mode mode, VertexFormat format) {
        bufferBuilder.m_166779_(mode, format);
        // Returned so a caller can begin a buffer and use it in one expression, as the legacy grid
        // draw in the tests does.
        return bufferBuilder;
    }

    // Ends the current vertex
    public static void nextVertex(BufferBuilder bufferBuilder) {
        bufferBuilder.m_5752_();
    }
}
