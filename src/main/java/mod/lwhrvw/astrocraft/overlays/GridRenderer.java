package mod.lwhrvw.astrocraft.overlays;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.math.Axis;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Coordinates here are in degrees and are turned into sky vertices by Line.
 */
public class GridRenderer extends MathFuncs {
    /**
     * Draw all the equatorial lines that are set according to the configuration. This is the legacy
     * method.
     *
     * @param bb     The BufferBuilder object that does the actual drawing
     * @param matrix The view perspective matrix to apply when drawing
     */
    public void legacy(BufferBuilder bb, Matrix4f matrix) {
        // Ecliptic
        if (Astrocraft.CONFIG.showEcliptic) {
            for (double ra = 0; ra < 360; ra += 1) {
                // The tropical angle is subtracted here and again inside Line.render; with the
                // ecliptic's declination at offset ra from the sun, each point lands on the ecliptic.
                double sra = ra - Astrocraft.getTropicalAngle();
                double sde = Astrocraft.getEclipticDeclination(ra);
                double dra = ra + 1 - Astrocraft.getTropicalAngle();
                double dde = Astrocraft.getEclipticDeclination(ra + 1);
                Line line = new Line(sra, sde, dra, dde);
                line.render(bb, matrix, new Vector4f(1, 1, 0, 0.35f));
            }
        }

        if (Astrocraft.CONFIG.showEquator) {
            for (double ra = 0; ra < 360; ra++) {
                Line line = new Line(ra, 0, ra + 1, 0);
                line.render(bb, matrix, new Vector4f(0, 1, 0, 0.35f));
            }
        }
    }

    /**
     * Render a line at a given horizontal coordinate.
     *
     * @param bb    The BufferBuilder to use to draw the grid to
     * @param matrix    The view matrix for observation
     * @param al    The latitude location of the line
     * @param color The color and alpha to use when drawing
     */
    public static void renderHorizontal(BufferBuilder bb, Matrix4f matrix, double al, Vector4f color) {
        // A gridStep of zero or less never ends this loop; a step that doesn't divide 360 makes
        // the last segment run past 360.
        for (double ra = 0; ra < 360; ra += Astrocraft.CONFIG.gridStep) {
            // Negating the latitude matches the sign flip Line.render applies to declination.
            Line line = new Line(ra, -al, ra + Astrocraft.CONFIG.gridStep, -al);
            line.render(bb, matrix, color);
        }
    }

    /**
     * Render a line at a given vertical coordinate. This spans the whole 180 degrees.
     *
     * @param bb    The BufferBuilder to use to draw the grid to
     * @param matrix The view matrix for observation
     * @param az    The azimuth degrees location in the current view matrix
     * @param color The color and alpha to use when drawing
     */
    public static void renderVertical(BufferBuilder bb, Matrix4f matrix, double az, Vector4f color) {
        renderVertical(bb, matrix, az, color, -90, 90);
    }

    /**
     * Render a line at a given vertical coordinate and in the given elevation range.
     *
     * @param bb    The BufferBuilder to use to draw the grid to
     * @param matrix The view matrix for observation
     * @param az    The azimuth degrees location in the current view matrix
     * @param color The color and alpha to use when drawing
     */
    public static void renderVertical(BufferBuilder bb, Matrix4f matrix, double az, Vector4f color, double start, double end) {
        // With the default range of -90 to 90 and a step of 10, this draws 18 segments from pole
        // to pole.
        for (double de = start; de < end; de += Astrocraft.CONFIG.gridStep) {
            // Adding 180 lines the azimuth up with the half-turn shift used for constellation
            // data.
            Line line = new Line(180 + az, de, 180 + az, de + Astrocraft.CONFIG.gridStep);
            line.render(bb, matrix, color);
        }
    }

    /**
     * Draw the given grid in the given color onto the sky.
     *
     * @param bb    The BufferBuilder to use to draw the grid to
     * @param matrix    The view matrix for observation
     * @param color The color and alpha to use when drawing
     */
    public static void renderGrid(BufferBuilder bb, Matrix4f matrix, Vector4f color) {
        double MAJOR_INTERVAL = 10;
        double MINOR_INTERVAL = 1;

        // Only alpha is scaled, so the major lines keep the caller's hue at 15% of its alpha, for
        // example 1.0 becomes 0.15.
        Vector4f majorColor = new Vector4f(color).mul(1f, 1f, 1f, 0.15f);
        Vector4f minorColor = new Vector4f(color).mul(1f, 1f, 1f, 0.05f);

        // Render the horizontal lines at major and minor intervals (minor lines if spyglass is in use)
        for(double i = -90; i < 90; i += MAJOR_INTERVAL) {
            renderHorizontal(bb, matrix, i, majorColor);

            if (Astrocraft.isUsingSpyglass()) {
                // Minor lines fill the 9 one-degree gaps between major lines only while the
                // spyglass is in use, which keeps the normal view sparse.
                for (double j = 1; j < 10; j += MINOR_INTERVAL) {
                    renderHorizontal(bb, matrix, i + j, minorColor);
                }
            }
        }
        // Now the vertical ones
        for(double i = 0; i < 360; i += MAJOR_INTERVAL) {
            renderVertical(bb, matrix, i, majorColor);

            if(Astrocraft.isUsingSpyglass()) {
                for (double j = 1; j < 10; j += MINOR_INTERVAL) {
                    renderVertical(bb, matrix, i + j, minorColor);
                }
            }
        }
    }

    /**
     * Draw the Celestial Equatorial Grid onto the sky.
     *
     * @param bb     The BufferBuilder to use to draw the grid to
     * @param matrix The view matrix for observation
     */
    public static void renderEquatorialGrid(BufferBuilder bb, Matrix4f matrix) {
        renderGrid(bb, matrix, new Vector4f(0.0f, 1.0f, 0.0f, 1.0f));
    }

    /**
     * Draw the Celestial Equator (Declination: 0° horizontal line) onto the sky.
     *
     * @param bb     The BufferBuilder to use to draw the grid to
     * @param matrix The view matrix for observation
     */
    public static void renderEquator(BufferBuilder bb, Matrix4f matrix) {
        renderHorizontal(bb, matrix, 0, new Vector4f(0, 1, 0, 0.35f));
    }

    /**
     * Obtain a matrix that represents an ecliptic plane.
     *
     * @param matrix The view matrix for observation
     * @return A new matrix that is transformed to represent the ecliptic coordinates
     */
    private static Matrix4f getEclipticMatrix(Matrix4f matrix) {
        // The tilt by the obliquity is sandwiched between two rotations by the tropical angle, so
        // equatorial coordinates drawn through this matrix come out along the ecliptic.
        return new Matrix4f(matrix)
                .rotate(Axis.f_252529_.m_252977_((float)(Astrocraft.getTropicalAngle())))
                .rotate(Axis.f_252436_.m_252977_((float)(Astrocraft.getObliquity())))
                .rotate(Axis.f_252495_.m_252977_((float)(Astrocraft.getTropicalAngle())));
    }

    /**
     * Draw the Ecliptic of the Celestial Sphere (horizontal line) onto the sky.
     *
     * @param bb     The BufferBuilder to use to draw the grid to
     * @param matrix The view matrix for observation
     */
    public static void renderEcliptic(BufferBuilder bb, Matrix4f matrix) {
        renderHorizontal(bb, getEclipticMatrix(matrix), 0, new Vector4f(1, 1, 0, 0.35f));
    }

    /**
     * Draw the Ecliptic Zodiac Sign Coordinates onto the sky. This is a set of sectors that
     * extend above and below the Ecliptic by 8 degrees.
     *
     * @param bb     The BufferBuilder to use to draw the grid to
     * @param matrix The view matrix for observation
     */
    public static void renderZodiac(BufferBuilder bb, Matrix4f matrix) {
        // The twelve 30-degree sector boundaries, each spanning 8 degrees above and below the
        // ecliptic.
        for (int i = 0; i < 360; i += 30) {
            renderVertical(bb, getEclipticMatrix(matrix), i, new Vector4f(1, 1, 0, 0.20f), -8, 8);
        }
    }
}
