/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.systems.RenderSystem (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * The render state a draw uses: the shader, the textures bound per unit and the shader colour.
 * It is only held, for the recording BufferUploader to read.
 */
public final class RenderSystem {
    private static final int TEXTURE_UNITS = 12;

    private static ShaderInstance shader;
    private static final ResourceLocation[] shaderTextures = new ResourceLocation[TEXTURE_UNITS];
    private static final float[] shaderColor = {1.0F, 1.0F, 1.0F, 1.0F};

    private RenderSystem() {
    }

    public static void setShader(Supplier<ShaderInstance> supplier) {
        shader = supplier.get();
    }

    public static ShaderInstance getShader() {
        return shader;
    }

    /** Binds a texture to a unit (0..11); other units are ignored. */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        if (unit >= 0 && unit < TEXTURE_UNITS) {
            shaderTextures[unit] = texture;
        }
    }

    /** The texture bound to a unit, or null. */
    public static ResourceLocation getShaderTexture(int unit) {
        return unit >= 0 && unit < TEXTURE_UNITS ? shaderTextures[unit] : null;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r;
        shaderColor[1] = g;
        shaderColor[2] = b;
        shaderColor[3] = a;
    }

    /** A copy of the shader colour, r g b a. */
    public static float[] getShaderColor() {
        // A copy here; Minecraft returns its own array, so writes through it change the colour.
        return shaderColor.clone();
    }
}
