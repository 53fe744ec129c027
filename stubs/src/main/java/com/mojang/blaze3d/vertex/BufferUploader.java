/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferUploader (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws finished buffers. Here a draw is recorded, not rasterised: its mode, its vertices, the
 * texture bound in unit 0, the shader and the shader colour at that moment.
 */
public final class BufferUploader {
    /** Every draw so far, in order; a reader may clear it between frames. */
    public static final List<Draw> DRAWN = new ArrayList<>();

    private BufferUploader() {
    }

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        DRAWN.add(new Draw(buffer.mode(), buffer.vertices(), RenderSystem.getShaderTexture(0),
                RenderSystem.getShader(), RenderSystem.getShaderColor()));
    }

    /**
     * One recorded draw.
     */
    public record Draw(VertexFormat.Mode mode, List<BufferBuilder.Vertex> vertices, ResourceLocation texture,
                       ShaderInstance shader, float[] shaderColor) {
    }
}
