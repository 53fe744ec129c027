/*
 * Draws the night sky as a cube of six textured squares around the viewer, all faded by one shared
 * alpha. render sets the shader colour once, builds a base matrix turned by the tropical angle so
 * the cube moves with the celestial sphere, then gives each face its own rotated copy.
 * renderSquare builds one quad, binds that face's texture and draws it, so the colour must be set
 * before the six calls.
 */
package mod.lwhrvw.astrocraft.deepsky;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.VersionUtils;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * A class to render a cubemap "skybox" of the night sky
 */
public class SkyboxRenderer {

    public static void renderSquare(BufferBuilder bufferBuilder, Matrix4f matrix, String dir) {
        BufferBuilder buffer = VersionUtils.setupBuffer(bufferBuilder, VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

        // Corners span -80 to 80 on two axes at -80 on the third, making one face of a 160-wide
        // cube centred on the viewer.
        final float DIST = 80.0f;

        buffer.m_252986_(matrix, -DIST, -DIST, -DIST).m_7421_(0.0f, 1.0f);
        VersionUtils.nextVertex(buffer);
        buffer.m_252986_(matrix,  DIST, -DIST, -DIST).m_7421_(1.0f, 1.0f);
        VersionUtils.nextVertex(buffer);
        buffer.m_252986_(matrix,  DIST,  DIST, -DIST).m_7421_(1.0f, 0.0f);
        VersionUtils.nextVertex(buffer);
        buffer.m_252986_(matrix, -DIST,  DIST, -DIST).m_7421_(0.0f, 0.0f);
        VersionUtils.nextVertex(buffer);

        // The dir string picks the file, so "pz" loads textures/deepsky/skybox/pz.png.
        RenderSystem.setShaderTexture(0,
                ResourceLocation.m_214293_("astrocraft", "textures/deepsky/skybox/" + dir + ".png")
        );

        BufferUploader.m_231202_(buffer.m_231175_());
    }

    public static void render(BufferBuilder bufferBuilder, Matrix4f baseMatrix) {
        // Each 2.4 magnitudes of limit above 5.2 multiplies the scale by 2.512: a limit of 5.2
        // gives 1, and 7.6 gives 2.512.
        float brightnessScale = (float)Math.pow(2.512, (Astrocraft.getMagnitudeLimit() - 5.2) / 2.4);
        final float CONVERSION = 0.25F;
        // With DSOBrightness 1 and a limit of 5.2, the alpha before visibility is 0.25.
        float brightness = CONVERSION * brightnessScale * (float)Astrocraft.CONFIG.DSOBrightness;
        float visibility = Astrocraft.getDeepskyVisibility();

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, visibility * brightness);

        Matrix4f base = new Matrix4f(baseMatrix)
                .rotate(Axis.f_252403_.m_252977_(90.0F))
                .rotate(Axis.f_252392_.m_252977_((float)Astrocraft.getTropicalAngle()));

        // Each face copies base, so its rotation does not carry over to the next face.
        Matrix4f pz = new Matrix4f(base);
        renderSquare(bufferBuilder, pz, "pz");
        Matrix4f py = new Matrix4f(base).rotate(Axis.f_252529_.m_252977_(90.0F));
        renderSquare(bufferBuilder, py, "py");
        Matrix4f px = new Matrix4f(base).rotate(Axis.f_252392_.m_252977_(90.0F));
        renderSquare(bufferBuilder, px, "px");
        Matrix4f nx = new Matrix4f(base).rotate(Axis.f_252436_.m_252977_(90.0F));
        renderSquare(bufferBuilder, nx, "nx");
        Matrix4f nz = new Matrix4f(base).rotate(Axis.f_252436_.m_252977_(180.0F));
        renderSquare(bufferBuilder, nz, "nz");
        Matrix4f ny = new Matrix4f(base).rotate(Axis.f_252495_.m_252977_(90.0F));
        renderSquare(bufferBuilder, ny, "ny");
    }
}
