package mod.lwhrvw.astrocraft.overlays;

import com.mojang.blaze3d.vertex.BufferBuilder;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.VersionUtils;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * A great-circle segment between two sky points, drawn as a straight chord on a sphere of radius
 * 100.
 */
public class Line extends MathFuncs {
    double sra = 0, dra = 0, sde = 0, dde = 0;

    /**
     * Creates a Line object using the given coordinates.
     *
     * @param sra Source right ascension
     * @param sde Source declination
     * @param dra Destination right ascension
     * @param dde Destination declination
     */
    public Line(double sra, double sde, double dra, double dde) {
        this.sra = sra;
        this.sde = sde;
        this.dra = dra;
        this.dde = dde;
    }

    /**
     * Draws this specific line.
     *
     * @param bufferBuilder The Minecraft object that does the drawing.
     * @param matrix        The view matrix to use during the rendering
     * @param color         The color of this line
     */
    public void render(BufferBuilder bufferBuilder, Matrix4f matrix, Vector4f color) {
        // Spherical-to-Cartesian conversion: declination sets the first axis, and right ascension,
        // offset by the tropical angle, sets the other two.
        float si = (float)(100 * -sin(sde));
        float sj = (float)(100 * -cos(sra - Astrocraft.getTropicalAngle()) * cos(sde));
        float sk = (float)(100 * sin(sra - Astrocraft.getTropicalAngle()) * cos(sde));
        bufferBuilder.m_252986_(matrix, si, sj, sk).m_85950_(color.x, color.y, color.z, color.w);
        // Each render emits exactly two vertices, so the buffer has to be in a line mode that
        // pairs them.
        VersionUtils.nextVertex(bufferBuilder);

        float di = (float)(100 * -sin(dde));
        float dj = (float)(100 * -cos(dra - Astrocraft.getTropicalAngle()) * cos(dde));
        float dk = (float)(100 * sin(dra - Astrocraft.getTropicalAngle()) * cos(dde));
        bufferBuilder.m_252986_(matrix, di, dj, dk).m_85950_(color.x, color.y, color.z, color.w);
        VersionUtils.nextVertex(bufferBuilder);
    }
}
