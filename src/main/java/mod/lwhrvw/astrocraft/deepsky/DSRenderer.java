package mod.lwhrvw.astrocraft.deepsky;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.VersionUtils;

import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;

/**
 * Calculates and renders the deep sky objects
 *
 * <p>
 * At its heart are two major components: a list
 * of DSO objects to draw and a transformation
 * matrix to orient each object before rendering.
 * Compared to regular basic stars, this is much
 * more complex since it involves original data
 * for each object, textures, and alpha channels,
 * rather than just a list of positions and colors.
 * </p>
 *
 * <p>
 * This makes good use of <code>static</code> to
 * hold the list so it can persist all over the
 * project and to simplify calls to add a new
 * object.
 * </p>
 */
public class DSRenderer extends MathFuncs {
    /**
     * Each entry is texture, magnitude, RA, Dec, orientation, width, height; several entries share
     * one texture and differ only in position and size.
     */
    private static List<DSO> dsos = new ArrayList<>(List.of(
        new DSO("lmc",        1.6, cra(5.0,23.0,34.0),    cdeg(-69.0,-45.4),       -82.0, 10.75,    10.75),
        new DSO("smc",        3.7, cra(0.0,52.0,44.8),    cdeg(-72.0,-49.0,-43.0),  13.0,   5.2,      5.2),
        new DSO("andromeda",  2.4, cra(0.0,42.0,44.3),    cdeg(41.0,16.0,9.0),      45.0,   1.9670807453416146, 1.475310559006211),
        new DSO("orion",      4.0, cra(5.0,35.0,17.3),    cdeg(-5.0,-23.0,-28.0),    0.0,   1.4,      1.8),
        new DSO("lagoon",     4.6, cra(18.0,3.0,37.0),    cdeg(-24.0,-23.0,-12.0),   0.0,   1.5,      1.5),
        new DSO("gsc",        5.1, cra(18.0,36.0,23.94),  cdeg(-23.0,-54.0,-17.1),   0.0,   0.5,      0.5),
        new DSO("globular",   5.6, cra(16.0,23.0,35.22),  cdeg(-26.0,-31.0,-32.7),  50.0,   0.43333333333333335, 0.43333333333333335),
        new DSO("globular",   5.6, cra(15.0,18.0,33.22),  cdeg(2.0,4.0,51.7),       100.0,  0.38333333333333336, 0.38333333333333336),// M5
        new DSO("triangulum", 5.7, cra(1.0,33.0,50.02),   cdeg(30.0,39.0,36.7),      0.0,   1.0,      1.0),
        new DSO("globular",   5.8, cra(16.0,41.0,41.24),  cdeg(36.0,27.0,35.5),      70.0,   0.3333333333333333, 0.3333333333333333), // M13
        new DSO("omega",      6.0, cra(18.0,20.0,26.0),   cdeg(-16.0,-10.0,-36.0), -35.0,   0.18333333333333332, 0.18333333333333332),
        new DSO("globular",   6.2, cra(13.0,42.0,11.62),  cdeg(28.0,22.0,38.2),      90.0,   0.3, 0.3),    // M3
        new DSO("globular",   6.2, cra(21.0,29.0,58.33),  cdeg(12.0,10.0,1.2),     101.0,   0.3, 0.3),
        new DSO("trifid",     4.3, cra(18.0,2.0,23.0),    cdeg(-23.0,-1.0,-48.0),    0.0,   0.4666666666666667, 0.4666666666666667),
        new DSO("globular",   6.3, cra(19.0,39.0,59.71),  cdeg(-30.0,-57.0,-53.1),  111.0,   0.31666666666666665, 0.31666666666666665),
        new DSO("eagle",      6.4, cra(18.0,18.0,48.0),   cdeg(-13.0,-49.0),         0.0,   1.1666666666666667, 0.8333333333333334),
        new DSO("globular",   6.4, cra(17.0,17.0,7.39),   cdeg(43.0,8.0,9.4),       151.0,  0.23333333333333334, 0.23333333333333334), // M92
        new DSO("globular",   6.5, cra(21.0,33.0,27.02),  cdeg(0.0,-49.0,-23.7),    141.0,  0.26666666666666666, 0.26666666666666666),
        new DSO("globular",   6.5, cra(17.0,1.0,12.6),    cdeg(-30.0,-6.0,-44.5),   131.0,  0.25, 0.25),
        new DSO("globular",   6.6, cra(16.0,57.0,8.92),   cdeg(-4.0,-5.0,-58.07),   124.0,  0.3333333333333333, 0.3333333333333333),
        new DSO("globular",   6.7, cra(16.0,47.0,14.18),  cdeg(-1.0,-56.0,-54.7),   156.0,  0.26666666666666666, 0.26666666666666666),
        new DSO("globular",   6.8, cra(17.0,2.0,37.69),   cdeg(-26.0,-16.0,-4.6),   156.0,  0.2833333333333333, 0.2833333333333333),
        new DSO("globular",   6.8, cra(18.0,24.0,32.89),  cdeg(-24.0,-52.0,-11.4),  160.0,  0.18666666666666665, 0.18666666666666665),
        new DSO("crab",       7.4, cra(5.0,34.0,31.94),   cdeg(22.0,0.0,52.2),      -42.86, 0.11666666666666667, 0.11666666666666667),
        new DSO("ring",       7.800000000000001, cra(18.0,53.0,35.079), cdeg(33.0,1.0,45.03),       0.0,   0.06388888888888888, 0.06388888888888888)
    ));
    /**
     * These fields are only valid after setState has run in renderAll; genVertices and getMatrix
     * read them.
     */
    private static BufferBuilder bufferBuilder;
    private static Matrix4f matrix;
    private static double depth;

    /**
     * Add a new DSO to the static list
     *
     * @param  dso  the object to draw
     */
    public static void add(DSO dso) {
        dsos.add(dso);
    }

    /**
     * Store the current state to make rendering simpler
     *
     * @param  bufferBuilder  interface for OpenGL drawing tasks
     * @param  matrix         the transformation matrix of the entire scene
     * @param  depth          distance to the bounding plane
     */
    private static void setState(BufferBuilder bufferBuilder, Matrix4f matrix, double depth) {
        DSRenderer.bufferBuilder = bufferBuilder;
        DSRenderer.matrix = matrix;
        DSRenderer.depth = depth;
    }

    /**
     * Set a matrix for each DSO
     *
     * <p>
     * Takes the global matrix and offsets it to
     * put a DSO in the correct spot so it will
     * look correct when viewed from Earth.  Note
     * the required ordering and inverse signs on
     * the RA and Dec to use this like the real sky.
     * </p>
     *
     * @param   dso  the object to send to OpenGL
     * @return       the modified transformation matrix
     */
    private static Matrix4f getMatrix(DSO dso) {
        // Copying keeps the shared scene matrix unchanged for the next object.
        Matrix4f m = new Matrix4f(DSRenderer.matrix);
        // Include an offset for tropical angle since these are fixed in the celestial sphere, not with the ground
        m.rotate(Axis.f_252529_.m_252977_((float) (180.0 - dso.getRA() + Astrocraft.getTropicalAngle())));
        m.rotate(Axis.f_252393_.m_252977_((float) dso.getDE()));
        m.rotate(Axis.f_252392_.m_252977_((float) dso.getOrientation())); // Set relative orientation
        return m;
    }

    /**
     * Generates the four vertices of the DSO square.
     *
     * <p>
     * Note the calculation takes the size as an angle
     * and converts it into a physical size on the
     * bounding plane at the stored depth.
     * </p>
     *
     * @param  dso            the deep sky object to render
     * @param  bufferBuilder  interface for OpenGL drawing tasks
     * @param  m              the transformation matrix of the object
     */
    private static void genVertices(DSO dso, BufferBuilder bufferBuilder, Matrix4f m) {
        // Half the angular width gives the half-extent of the quad on the plane at the stored
        // depth, so a 2 degree object at depth 100 spans about 1.75 each side of centre.
        double sw = DSRenderer.depth * tan(dso.getWidth() / 2.0);
        double sh = DSRenderer.depth * tan(dso.getHeight() / 2.0);

        // Height runs along x and width along z, and the texture coordinates follow that swap.
        bufferBuilder.m_252986_(m, (float) -sh, (float) -DSRenderer.depth, (float) sw)
                .m_7421_(0.0f, 0.0f);
        VersionUtils.nextVertex(bufferBuilder);
        bufferBuilder.m_252986_(m, (float)  sh, (float) -DSRenderer.depth, (float) sw)
                .m_7421_(0.0f, 1.0f);
        VersionUtils.nextVertex(bufferBuilder);
        bufferBuilder.m_252986_(m, (float)  sh, (float) -DSRenderer.depth, (float) -sw)
                .m_7421_(1.0f, 1.0f);
        VersionUtils.nextVertex(bufferBuilder);
        bufferBuilder.m_252986_(m, (float) -sh, (float) -DSRenderer.depth, (float) -sw)
                .m_7421_(1.0f, 0.0f);
        VersionUtils.nextVertex(bufferBuilder);
    }

    /**
     * Renders the DSO object to the screen
     *
     * <p>
     * The object's opacity is set from its own
     * brightness and the sky's visibility.
     * </p>
     *
     * @param  dso  the object to render
     */
    private static void render(DSO dso) {
        try {
            // A failure while binding the texture falls back to the same placeholder used by DSO.
            RenderSystem.setShaderTexture(0, dso.getTexture());
        } catch (Exception e) {
            RenderSystem.setShaderTexture(0,                        // Fall back to the placeholder texture
                    ResourceLocation.m_214293_("astrocraft", "textures/placeholder.png")
            );
        }
        BufferBuilder bufferBuilder = VersionUtils.setupBuffer(DSRenderer.bufferBuilder, VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        float brightness = (float)dso.getBrightness();
        float visibility = Astrocraft.getDeepskyVisibility();
        // The alpha combines per-object brightness with sky visibility, so both must be non-zero
        // for the object to show.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, visibility * brightness);
        genVertices(dso, bufferBuilder, getMatrix(dso));
        // Each object is uploaded separately because it binds its own texture and colour.
        BufferUploader.m_231202_(bufferBuilder.m_231175_());
    }

    /**
     * Renders all the registered DSO objects
     *
     * <p>
     * Only objects brighter than the current
     * magnitude limit are drawn.
     * </p>
     *
     * @param  bufferBuilder  interface for OpenGL drawing tasks
     * @param  baseMatrix     the transformation matrix of the entire scene
     * @param  depth          distance to the bounding plane
     */
    public static void renderAll(BufferBuilder bufferBuilder, Matrix4f baseMatrix, double depth) {
        setState(bufferBuilder, baseMatrix, depth);
        for (DSO dso : DSRenderer.dsos) {
            // The spyglass bonus raises the limit, so fainter objects appear while it is in use.
            if (dso.getMagnitude() < Astrocraft.getMagnitudeLimit() + Astrocraft.getSpyglassMagnitudeBonus()) {
                render(dso);
            }
        }
        // Custom objects are rebuilt from configuration on every frame, so config edits take
        // effect without a restart.
        for (ConfigurableDSO cdso : Astrocraft.CONFIG.customDSOs) {
            // Custom objects pass the same magnitude cut as the built-in list.
            DSO dso = cdso.genDSO();
            if (dso.getMagnitude() < Astrocraft.getMagnitudeLimit() + Astrocraft.getSpyglassMagnitudeBonus()) {
                render(dso);
            }
        }
    }
}
