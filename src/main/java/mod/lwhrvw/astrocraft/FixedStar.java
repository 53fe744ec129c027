package mod.lwhrvw.astrocraft;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import org.joml.Vector3d;

/**
 * A star at the root of its own system, standing at its RA, Dec and distance (AU) as seen from
 * Earth.
 */
public class FixedStar extends Planet {
    private final double ra;
    private final double de;
    private final double distance;

    public FixedStar(String name, double magnitude, double diameter, double ra, double de, double distance, AstrocraftConfig.Color color) {
        // The star takes the sun texture and has no orbit: axis, period, inclination, eccentricity
        // and obliquity are all zero.
        super(name, magnitude, diameter, lookupTextureIndex(Texture.SUN), false, color, 0.0, 0.0, 0.0, 0.0, 0.0, false);
        this.ra = ra;
        this.de = de;
        this.distance = distance;
    }

    @Override
    public Vector3d getPosition() {
        // The offset is added to Earth's current position, so the star keeps its RA and Dec as
        // seen from Earth at every time.
        return direction(ra, de).mul(distance).add(Astrocraft.searchPlanets("Earth").getPosition());
    }
}
