package mod.lwhrvw.astrocraft.deepsky;

import mod.lwhrvw.astrocraft.Astrocraft;

import net.minecraft.resources.ResourceLocation;

/**
 * Represents a single deep sky object
 *
 * <p>
 * Deep Sky Objects include any object whose
 * brightness is spread out over a larger area,
 * such as galaxies, nebulas, and clusters.
 * </p>
 *
 * <p>
 * Each DSO has a texture, magnitude and position, along with
 * a width and height used to calculate its brightness.
 * </p>
 */
public class DSO {
    private ResourceLocation texture;
    private double magn;
    private double ra;
    private double de;
    private double orientation;
    private double width;
    private double height;

	/**
	 * Creates a new DSO object with a magnitude and position.
     *
     * @param  texture      basename of the texture file
     * @param  magn         magnitude of the object
     * @param  ra           RA of center of object
     * @param  de           dec of center of object
     * @param  orientation  rotation of the object in degrees
     * @param  w            angular width of object
     * @param  h            angular height of object
	 */
	public DSO(String texture, double magn, double ra, double de, double orientation, double w, double h) {
		// The texture name is used as given and wrapped into a path, so "lmc" becomes
		// textures/deepsky/lmc.png.
		String path = "textures/deepsky/" + texture + ".png";
        try {
            // An invalid resource path throws here, and the object then falls back to the
            // placeholder texture instead of failing construction.
            this.texture = ResourceLocation.m_214293_("astrocraft", path);
        } catch (Exception e) {
            this.texture = ResourceLocation.m_214293_("astrocraft", "textures/placeholder.png");
        }
        this.magn = magn;
        this.ra = ra;
        this.de = de;
        this.orientation = orientation;
        this.width = w;
        this.height = h;
	}

    public ResourceLocation getTexture() {
        return this.texture;
    }

    /**
     * Gets the magnitude of the object
     *
     * @return  the assigned magnitude
     */
    public double getMagnitude() {
        return this.magn;
    }

    /**
     * Calculates the brightness of the object
     *
     * @return  the brightness as an alpha for OpenGL to use
     */
    public double getBrightness() {
        // Adjust for magnitude relative to the configured limit
        double total = Math.pow(2.512, (-this.getMagnitude() + Astrocraft.CONFIG.magnitudeLimit) - 5.2);
        // Adjust again for how surface brightness is shared across the area of the DSO
        double area = this.getWidth() * this.getHeight();
        // A zero or subnormal area would make the density divide blow up, so such objects are
        // drawn fully transparent.
        if (area < Double.MIN_NORMAL) return 0.0;
        double density = total / area;
        // The cube root compresses the range: a density 8 times higher looks only twice as bright.
        double perceived = Math.cbrt(density); // Perceived brightness as the cube root of surface density
        // Adjust so that full GPU brightness is the limit of bright stars
        double extra = 1.44;
        // The result is not clamped, so large or bright objects can exceed an alpha of 1.0.
        return perceived * extra * Astrocraft.CONFIG.DSOBrightness;
    }

	public double getRA() { return this.ra; }

	public double getDE() { return this.de; }

	public double getOrientation() { return this.orientation; }

	public double getWidth() { return this.width; }

	public double getHeight() { return this.height; }
}
