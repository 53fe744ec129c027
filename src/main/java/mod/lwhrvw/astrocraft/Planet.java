package mod.lwhrvw.astrocraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * A body of a planetary system: a star, a planet, a moon, an asteroid or a comet, with its
 * satellites. Positions are in AU, in the Cartesian frame of Earth's equator (x towards RA 0, z
 * towards the north celestial pole), the frame the star catalogue's RA and Dec are given in.
 */
public class Planet {
    /**
     * The ordinals are the texture indexes the constructor takes, so reordering changes which
     * texture each index picks. Star builds the file name from the lowercased constant name.
     */
    public enum Texture { NONE, SUN, TERRESTIAL, SMOOTH, MOON, BANDED, COMET }

    /**
     * The order matters: the has…Atmosphere checks compare ordinals, so each level counts as every
     * level before it.
     */
    public enum Atmosphere { NONE, THIN, NORMAL, THICK }

    public static final double AU_KM = 1.495978707e8;
    public static final double PARSEC_AU = 206264.806;
    public static final double EARTH_DIAMETER = 12742.0;
    private static final double ECLIPTIC_OBLIQUITY = 23.44;    // The ecliptic's tilt to Earth's equator

    private final String name;
    private final double magnitude;         // Absolute magnitude, for a star at 10 parsecs
    private final double diameter;          // km
    private final Texture texture;
    private final boolean rings;
    private final AstrocraftConfig.Color color;
    private final double semiMajorAxis;     // AU
    private final double period;            // years, negative for a retrograde orbit
    private final double inclination;
    private final double eccentricity;
    private final double obliquity;
    private final boolean equatorial;       // Orbits in its parent's equator rather than the ecliptic
    private Atmosphere atmosphere = null;
    private double slope = 0.15;            // The G of the H-G magnitude system
    private int seed = 0;
    private Planet parent = null;
    private final List<Planet> satellites = new ArrayList<>();

    public Planet(String name, double magnitude, double diameter, int texture, boolean rings, AstrocraftConfig.Color color, double semiMajorAxis, double period, double inclination, double eccentricity, double obliquity, boolean equatorial) {
        this.name = name;
        this.magnitude = magnitude;
        this.diameter = diameter;
        // An index outside the enum throws ArrayIndexOutOfBoundsException.
        this.texture = Texture.values()[texture];
        this.rings = rings;
        this.color = color;
        this.semiMajorAxis = semiMajorAxis;
        this.period = period;
        this.inclination = inclination;
        this.eccentricity = eccentricity;
        this.obliquity = obliquity;
        this.equatorial = equatorial;
    }

    public Planet(AstrocraftConfig.ConfigurablePlanet planet) {
        this(planet.name, planet.appearance.magnitude, planet.appearance.diameter, lookupTextureIndex(planet.appearance.texture), planet.appearance.rings, planet.appearance.color,
                planet.orbit.semiMajorAxis, planet.orbit.period, planet.orbit.inclination, planet.orbit.eccentricity, planet.orbit.obliquity, planet.orbit.equatorial);
        // Only config planets set an atmosphere; null reads as NONE.
        this.atmosphere = planet.appearance.atmosphere;
        this.seed = planet.seed;
        for (AstrocraftConfig.ConfigurablePlanet moon : planet.moons) {
            // Moons nest to any depth, and each one gets its parent set through addSatellite.
            addSatellite(new Planet(moon));
        }
    }

    public static int lookupTextureIndex(Texture texture) {
        return texture.ordinal();
    }

    // Depth first search of this body and its satellites
    public Planet search(String name) {
        // The first match in depth-first order wins when names repeat. A GlobeObserver's empty
        // name matches a search for "".
        if (this.name.equals(name)) return this;
        for (Planet satellite : satellites) {
            Planet result = satellite.search(name);
            if (result != null) return result;
        }
        return null;
    }

    public void addSatellite(Planet satellite) {
        satellite.parent = this;
        satellites.add(satellite);
    }

    public void setSlope(double slope) {
        this.slope = slope;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    public List<Planet> getSatellites() {
        return satellites;
    }

    public Planet getParent() {
        return parent;
    }

    // The star at the root of this body's system
    public Planet getRoot() {
        return parent == null ? this : parent.getRoot();
    }

    public Texture getTexture() {
        return texture;
    }

    public boolean hasRings() {
        return rings;
    }

    public AstrocraftConfig.Color getColor() {
        return color;
    }

    public double getObliquity() {
        return obliquity;
    }

    public double getDiameter() {
        return diameter;
    }

    // How many of this body's degrees one of Earth's spans on a globe
    public double getGlobeMultiplier() {
        // A body with no diameter counts as Earth-sized. A diameter of 6371 gives 2.
        if (diameter <= 0.0) return 1.0;
        return EARTH_DIAMETER / diameter;
    }

    protected Atmosphere getAtmosphere() {
        return atmosphere == null ? Atmosphere.NONE : atmosphere;
    }

    public boolean hasThinAtmosphere() {
        return getAtmosphere().compareTo(Atmosphere.THIN) >= 0;
    }

    public boolean hasNormalAtmosphere() {
        return getAtmosphere().compareTo(Atmosphere.NORMAL) >= 0;
    }

    public boolean hasThickAtmosphere() {
        return getAtmosphere().compareTo(Atmosphere.THICK) >= 0;
    }

    /**
     * Minus the sun's angle along the ecliptic as seen from this body, less the season offset, so
     * that the tropical angle is that angle plus the offset.
     */
    public double getSolarAngle() {
        // The vector to the root star is turned from Earth's equator into the ecliptic, so atan2
        // gives the star's ecliptic longitude as seen from here.
        Vector3d toStar = getRoot().getPosition().sub(getPosition()).rotateX(Math.toRadians(-ECLIPTIC_OBLIQUITY));
        return -(Math.toDegrees(Math.atan2(toStar.y, toStar.x)) + Astrocraft.CONFIG.seasonOffset);
    }

    // The unit vector towards a longitude (or RA) and a latitude (or Dec)
    protected static Vector3d direction(double longitude, double latitude) {
        // Both angles are in degrees. Longitude 0 at latitude 0 gives +x, and latitude 90 gives
        // +z.
        return new Vector3d(MathFuncs.cos(latitude) * MathFuncs.cos(longitude), MathFuncs.cos(latitude) * MathFuncs.sin(longitude), MathFuncs.sin(latitude));
    }

    // The position at the current world time
    public Vector3d getPosition() {
        Vector3d position = getOrbitPosition();
        // Offsets add up the chain of parents, so a moon's position includes its planet's and that
        // planet's star's.
        if (parent != null) position.add(parent.getPosition());
        return position;
    }

    // The offset from the parent on the orbit's ellipse, with the start angle, node and periapsis
    // taken from the seed
    private Vector3d getOrbitPosition() {
        // The seed gives the same angles on every call. The three draws must stay in this order,
        // or every orbit moves. Bodies whose seeds are equal get the same angles.
        Random random = new Random(Astrocraft.getSeed() + seed);
        double start = random.nextDouble() * 360.0;
        double node = random.nextDouble() * 360.0;
        double periapsis = random.nextDouble() * 360.0;

        // Kepler's equation, solved for the eccentric anomaly by Newton's method
        double meanAnomaly = Math.toRadians(MathFuncs.mod(Astrocraft.getTimeAngle(period, start), 360.0));
        double anomaly = meanAnomaly;
        // There are always ten Newton steps, starting from the mean anomaly. An eccentricity of 0
        // settles on the first step.
        for (int i = 0; i < 10; i++) {
            anomaly -= (anomaly - eccentricity * Math.sin(anomaly) - meanAnomaly) / (1.0 - eccentricity * Math.cos(anomaly));
        }
        // This places the ellipse with the parent at a focus. For a = 1, e = 0.5 and E = 90
        // degrees, the point is (-0.5, 0.866). An eccentricity of 1 or more makes the square root
        // NaN.
        Vector3d position = new Vector3d(semiMajorAxis * (Math.cos(anomaly) - eccentricity), semiMajorAxis * Math.sqrt(1.0 - eccentricity * eccentricity) * Math.sin(anomaly), 0.0);

        // From the orbit's plane to the ecliptic (or the parent's equator), then to Earth's equator
        Quaterniond rotation = new Quaterniond().rotateX(Math.toRadians(ECLIPTIC_OBLIQUITY));
        if (equatorial && parent != null) rotation.rotateX(Math.toRadians(parent.obliquity));
        rotation.rotateZ(Math.toRadians(node)).rotateX(Math.toRadians(inclination)).rotateZ(Math.toRadians(periapsis));
        return rotation.transform(position);
    }

    /**
     * The apparent magnitude seen from a point: a star's from its distance, a body's from its
     * distances to its star and to the point and from its phase (the H-G system).
     */
    public double getApparentMagnitude(Vector3d from) {
        Vector3d position = getPosition();
        double distance = position.distance(from);
        // This is the distance modulus. AU divided by 206264.806 gives parsecs, so a star at 10
        // parsecs (2062648 AU) keeps its absolute magnitude.
        if (parent == null) return magnitude + 5.0 * Math.log10(distance / PARSEC_AU / 10.0);

        Vector3d toStar = getRoot().getPosition().sub(position);
        // The phase angle is the angle at the body between its star and the observer, halved for
        // the H-G terms.
        double halfPhase = toStar.angle(new Vector3d(from).sub(position)) / 2.0;
        double phi1 = Math.exp(-3.33 * Math.pow(Math.tan(halfPhase), 0.63));
        double phi2 = Math.exp(-1.87 * Math.pow(Math.tan(halfPhase), 1.22));
        // At zero phase both phi terms are 1, leaving H + 5 log10(r·Δ) with r and Δ in AU. A point
        // at the body itself gives no finite magnitude.
        return magnitude + 5.0 * Math.log10(toStar.length() * distance) - 2.5 * Math.log10((1.0 - slope) * phi1 + slope * phi2);
    }

    // The angular diameter in degrees seen from a point
    public double getAngularSize(Vector3d from) {
        // The diameter is in km, so the distance is converted from AU. The sun's 1.3927e6 km at 1
        // AU gives 2·atan(0.004655), about 0.533 degrees.
        return Math.toDegrees(2.0 * Math.atan(diameter / 2.0 / (getPosition().distance(from) * AU_KM)));
    }
}
