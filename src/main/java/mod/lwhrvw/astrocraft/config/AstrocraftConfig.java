/*
 * Holds every setting of the mod as public fields with defaults, so AutoConfig can load them into
 * one instance and build a settings screen from the same fields. Category annotations sort the
 * fields into tabs. The nested Star, ConfigurablePlanet, Color and Globe types group related
 * values, which the screen shows inline or as collapsible blocks. The default planets list builds
 * a tree of bodies: each top-level planet carries its moons through the longest constructor, and
 * each named body gets its seed from its name. Nothing in this class checks or clamps values; the
 * bounds annotations only limit the screen's sliders.
 */
package mod.lwhrvw.astrocraft.config;

import java.util.List;
import java.util.Random;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.autoconfig.annotation.ConfigEntry.BoundedDiscrete;

import mod.lwhrvw.astrocraft.Planet;
import mod.lwhrvw.astrocraft.deepsky.ConfigurableDSO;

@SuppressWarnings("FieldMayBeFinal")
@Config(name = "astrocraft")
public class AstrocraftConfig implements ConfigData {
    /* Category: General */
    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    @BoundedDiscrete(min = 0, max = 6)
    public int magnitudeLimit = 5;
    @ConfigEntry.Category("general")
    public boolean enableStarColor = true;
    /**
     * Has no bounds annotation, so any double entered on the screen is kept as is.
     */
    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public double latitude = -30;


    /* Category: Stars */
    @ConfigEntry.Category("stars")
    public boolean enableRealStars = true;
    @ConfigEntry.Category("stars")
    public boolean enableCustomStars = true;
    @ConfigEntry.Category("stars")
    public float baseSize = 0.8f;
    @ConfigEntry.Category("stars")
    public boolean roundStars = false;
    /**
     * Defaults to an empty, immutable List.of(). A new Star starts with zeroed numbers, an empty
     * name and white.
     */
    @ConfigEntry.Category("stars")
    public List<Star> customStars = List.of();

    /**
     * TransitiveObject shows the Color's red, green and blue inline with the star's own fields
     * instead of as a nested block; alpha stays hidden because Color excludes it.
     */
    public static class Star {
        public String name = "";
        public double magn = 0.0;
        public double ra = 0.0;
        public double de = 0.0;
        public double dist = 0.0;
        @ConfigEntry.Gui.TransitiveObject
        public Color color = new Color();
    }


    /* Category: Deep Sky Objects */
    @ConfigEntry.Category("deepsky")
    public boolean enableSkybox = true;
    @ConfigEntry.Category("deepsky")
    @ConfigEntry.Gui.Tooltip
    public boolean enableDSO = true;
    @ConfigEntry.Category("deepsky")
    public double DSOBrightness = 1;
    /**
     * Slider bounded 7 to 12 with a two-line tooltip; RequiresRestart marks a change as taking
     * effect only after a restart.
     */
    @ConfigEntry.Category("deepsky")
    @ConfigEntry.Gui.Tooltip(count = 2)
    @BoundedDiscrete(min = 7, max = 12)
    @ConfigEntry.Gui.RequiresRestart
    public int spyglassMagnitudeLimit = 9;
    @ConfigEntry.Category("deepsky")
    public List<ConfigurableDSO> customDSOs = List.of();


    /* Category: Planets */
    @ConfigEntry.Category("planets")
    public boolean enablePlanets = true;
    @ConfigEntry.Category("planets")
    public boolean enableAsteroids = true;
    @ConfigEntry.Category("planets")
    @ConfigEntry.Gui.Tooltip(count = 2)
    public double yearLength = 365.25;
    @ConfigEntry.Category("planets")
    @ConfigEntry.Gui.Tooltip(count = 2)
    @BoundedDiscrete(min = 0, max = 360)
    public int seasonOffset = 0;
    /**
     * A plain string whose default matches the name of the third default planet; nothing here
     * checks that it names an existing body.
     */
    @ConfigEntry.Category("planets")
    @ConfigEntry.Gui.Tooltip
    public String observerPlanet = "Earth";
    /**
     * Each body is built with arguments in this order: name, magnitude, diameter, semi-major axis,
     * period, inclination, eccentricity, obliquity, equatorial flag, colour, texture, rings,
     * atmosphere and, for parents, a moon list. Tracing Mercury: its Appearance gets magnitude
     * -0.613, diameter 4879.4, colour 255,228,196 from 0xFFE4C4, TERRESTIAL and no rings, and its
     * Orbit gets 0.39, 0.240846, 11.2, 0.205630, 0.101 and false. Moons use the shorter
     * constructor, so their own moon lists stay empty.
     */
    @ConfigEntry.Category("planets")
    public List<ConfigurablePlanet> planets = List.of(
            new ConfigurablePlanet("Mercury", -0.613, 4879.4, 0.39, 0.240846, 11.2, 0.205630, 0.101, false, new Color(0xFFE4C4), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
            new ConfigurablePlanet("Venus",   -4.384, 12104.0, 0.723, 0.615198, 5.424, 0.006772, 2.6,   false, new Color(0xFFFFF7), Planet.Texture.SMOOTH, false, Planet.Atmosphere.THICK),
            new ConfigurablePlanet("Earth",   -3.99, 12742.0, 1.0, 1, 1.57869, 0.0167086, 23.45,   false, new Color(0x2F97FF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NORMAL, List.of(
                    new ConfigurablePlanet("Moon",   0.28, 8687.0, 0.00257, 0.0748026, 12.86, 0.1098, 6.68,   false, new Color(0x557AD4), Planet.Texture.MOON, false, Planet.Atmosphere.NONE))),
            new ConfigurablePlanet("Mars",    -2.601, 6779.0, 1.524, 1.88085, 1.85, 0.0934, 25.19,   false, new Color(0xFF9F3F), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NORMAL, List.of(
                    new ConfigurablePlanet("Phobos", 11.7770310244, 23.16, 0.00006267469, 0.0008731286, 1.093,  0.015100, 0,       true,  new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Deimos", 13.0133921222, 12.54, 0.000156800000, 0.0034579,   0.93,   0.000330, 0,       true,  new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE))),
            new ConfigurablePlanet("Jupiter", -9.395, 139820.0, 5.2, 11.862, 1.31, 0.0484, 3.12,   false, new Color(0xFFE99F), Planet.Texture.BANDED, false, Planet.Atmosphere.THICK, List.of(
                    new ConfigurablePlanet("Io",       -1.67775163585, 10929.599999999999, 0.01409779425, 0.0048436, 0.05,  0,        0, true,  new Color(0xFFFF40), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Europa",   -1.41944836229,  9364.8, 0.02243013209, 0.0097226, 0.471, 0,        0, true,  new Color(0xEFEFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Ganymede", -2.074,         15804.599999999999, 0.03577591028, 0.0195881, 0.204, 0,        0, true,  new Color(0xFFEFDF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Callisto", -1.154,         14461.800000000001, 0.062925360875,0.045692,  0.205, 0,        0, true,  new Color(0x8F9FAF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE))),
            new ConfigurablePlanet("Saturn",  -8.914, 74898.0, 9.54, 29.4475, 2.49, 0.0541, 26.73,   false, new Color(0xEFFF90), Planet.Texture.BANDED, true, Planet.Atmosphere.THICK, List.of(
                    new ConfigurablePlanet("Titan",     -2.297, 10299.0, 0.024503089401, 0.043655,  0.34854, 0.02000,      0, true, new Color(0xFF7F00), Planet.Texture.SMOOTH, false, Planet.Atmosphere.NORMAL),
                    new ConfigurablePlanet("Iapetus",    0.538,  2936.0, 0.071407834560, 0.2171704, 17.28,   0.02768,      0, false, new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Rhea",      -0.244,  3058.0, 0.010570498050, 0.0123701,  0,      0.001260,     0, true, new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Dione",      0.422,  2245.6, 0.007568209320, 0.0074932,  0,      0.002200,     0, true, new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Tethys",     1.000,  2124.0, 0.005908219110000001, 0.00516852, 0,      0,            0, true, new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE))),
            new ConfigurablePlanet("Uranus",  -7.11, 51118.0, 19.80, 84.0205, 0.77, 0.0472, 82.1,   false, new Color(0x2FD0FF), Planet.Texture.SMOOTH, false, Planet.Atmosphere.NORMAL, List.of(
                    new ConfigurablePlanet("Titania",  0.155, 1576.8, 0.002913878370, 0.0238363,  0.34, 0,    0, true, new Color(0xFFEFDF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE),
                    new ConfigurablePlanet("Oberon",   1.048, 1522.8, 0.003900590280, 0.03686031485, 0.058, 0, 0, true, new Color(0xFFDFCF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE))),
            new ConfigurablePlanet("Neptune",  -7, 49244.0, 30, 164.8, 1.77, 0.0086, 29.56,   false, new Color(0x2F40FF), Planet.Texture.SMOOTH, false, Planet.Atmosphere.NORMAL, List.of(
                    new ConfigurablePlanet("Triton", -1.200, 2706.8, 0.00237, -0.016089949, 50.188, 0, 0, false, new Color(0xDFEFFF), Planet.Texture.SMOOTH, false, Planet.Atmosphere.THIN))),
            new ConfigurablePlanet("Pluto",    -0.45, 2376.6, 39.48, 247.94, 17.14, 0.2488, 29.6, false, new Color(0xFFFFFF), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.THIN, List.of(
                    new ConfigurablePlanet("Charon", 1, 1212.0, 0.000131, 0.017487, 0.08, 0.0002, 0, true, new Color(0xFFFFFF), Planet.Texture.MOON, false, Planet.Atmosphere.NONE)))
    );

    /**
     * Magnitude 4.83, SUN texture, no rings, colour 212,212,85 from 0xD4D455, diameter 3481750 and
     * a null atmosphere; diameter and atmosphere are Excluded, so only the first four show on the
     * screen.
     */
    @ConfigEntry.Category("planets")
    @ConfigEntry.Gui.CollapsibleObject
    public ConfigurablePlanet.Appearance sunAppearance = new ConfigurablePlanet.Appearance(4.83, Planet.Texture.SUN, false, new Color(0xD4D455), 3481750, null);

    /**
     * One body and its moons, nested recursively through the moons list; orbit and appearance each
     * show as a collapsible block.
     */
    public static class ConfigurablePlanet {
        public String name;
        @ConfigEntry.Gui.CollapsibleObject
        public Orbit orbit;

        @ConfigEntry.Gui.CollapsibleObject
        public Appearance appearance;

        /**
         * Stays this empty immutable list unless the longest constructor replaces it with the list
         * it is given, which it stores without copying.
         */
        public List<ConfigurablePlanet> moons = List.of();

        /**
         * Hidden from the screen. The named constructors set it to name.hashCode(), so a given
         * name always yields the same seed and bodies sharing a name share a seed; the no-arg
         * constructor overwrites it with a random int.
         */
        @ConfigEntry.Gui.Excluded
        public int seed = 0;

        /**
         * Obliquity and equatorial are Excluded, so the screen shows only the first four values
         * and the other two keep what the constructor set.
         */
        public static class Orbit {
            @ConfigEntry.Gui.Tooltip
            public double semiMajorAxis;
            @ConfigEntry.Gui.Tooltip
            public double period;
            public double inclination;
            public double eccentricity;
            @ConfigEntry.Gui.Excluded
            public double obliquity;
            @ConfigEntry.Gui.Excluded
            public boolean equatorial;

            /**
             * Stores each argument unchanged with no range check; a negative period, as in the
             * default Triton entry, passes straight through.
             */
            public Orbit(double sma, double per, double inc, double ecc, double obl, boolean equ) {
                this.semiMajorAxis = sma;
                this.period = per;
                this.inclination = inc;
                this.eccentricity = ecc;
                this.obliquity = obl;
                this.equatorial = equ;
            }

            /**
             * Defaults: semi-major axis 1.0, period 1.0, inclination and eccentricity 0, obliquity
             * 23.45, not equatorial.
             */
            public Orbit() { this(1.0, 1.0, 0.0, 0.0, 23.45, false); }
        }

        /**
         * Texture is chosen with a button that cycles through the enum values, and the colour
         * channels appear inline; diameter and atmosphere are hidden.
         */
        public static class Appearance {
            @ConfigEntry.Gui.Tooltip
            public double magnitude;
            @ConfigEntry.Gui.EnumHandler(option = ConfigEntry.Gui.EnumHandler.EnumDisplayOption.BUTTON)
            public Planet.Texture texture;
            public boolean rings;
            @ConfigEntry.Gui.TransitiveObject
            public Color color;
            @ConfigEntry.Gui.Excluded
            public double diameter;
            @ConfigEntry.Gui.Excluded
            public Planet.Atmosphere atmosphere;

            public Appearance(double mag, Planet.Texture tx, boolean r, Color clr, double diam, Planet.Atmosphere atmos) {
                this.magnitude = mag;
                this.texture = tx;
                this.rings = r;
                this.color = clr;
                this.diameter = diam;
                this.atmosphere = atmos;
            }

            /**
             * Defaults: magnitude -2.0, NONE texture, no rings, opaque white, diameter 0 and a
             * null atmosphere, so atmosphere can be null.
             */
            public Appearance() { this(-2.0, Planet.Texture.NONE, false, new Color(), 0.0, null); }
        }

        /**
         * Chains to the named constructor with an empty name and the default orbit and appearance
         * values, then replaces the name-based seed with a random one.
         */
        public ConfigurablePlanet() {
            this("", -2.0, 0.0, 1.0, 1.0, 0.0, 0.0, 23.45, false, new Color(), Planet.Texture.NONE, false, null);
            // Create a random seed for the planet
            this.seed = new Random().nextInt();
        }

        /**
         * pname must not be null, because its hashCode becomes the seed. The orbit arguments go
         * into a new Orbit and the rest into a new Appearance, and moons stays the empty default.
         */
        public ConfigurablePlanet(String pname, double magn, double diam, double sma, double per, double inc, double ecc, double obl, boolean equ, Color col, Planet.Texture tx, boolean r, Planet.Atmosphere atmos) {
            this.name = pname;
            this.seed = pname.hashCode();
            this.orbit = new Orbit(sma, per, inc, ecc, obl, equ);
            this.appearance = new Appearance(magn, tx, r, col, diam, atmos);
        }

        /**
         * Same as the named constructor, then attaches the given moon list; the default Earth
         * entry uses it to hold the Moon.
         */
        public ConfigurablePlanet(String pname, double magn, double diam, double sma, double per, double inc, double ecc, double obl, boolean equ, Color col, Planet.Texture tx, boolean r, Planet.Atmosphere atmos, List<ConfigurablePlanet> moonls) {
            this(pname, magn, diam, sma, per, inc, ecc, obl, equ, col, tx, r, atmos);
            this.moons = moonls;
        }

        /**
         * Returns only the name, so the text carries no orbit or appearance data.
         */
        public String toString() {
            return this.name;
        }
    }

    /**
     * Channels are 0-255 integers, plus an alpha float hidden from the screen; the getters turn
     * channels into 0-1 floats.
     */
    public static class Color {
        /**
         * BoundedDiscrete limits the slider to 0..255 (its min defaults to 0), but values set
         * directly are not clamped.
         */
        public @BoundedDiscrete(max = 255) int red;
        public @BoundedDiscrete(max = 255) int green;
        public @BoundedDiscrete(max = 255) int blue;
        @ConfigEntry.Gui.Excluded
        public float alpha;

        public Color() { this(255, 255, 255, 1.0f); }

        public Color(int red, int green, int blue, float alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }

        /**
         * Unpacks a 0xRRGGBB int with masks and shifts: 0x2F97FF gives red 47, green 151 and blue
         * 255. The masks drop any bits above the low 24, and alpha is always 1.0.
         */
        public Color(int rgb) {
            this.red = (rgb & 0xFF0000) >> 16;
            this.green = (rgb & 0x00FF00) >> 8;
            this.blue = (rgb & 0x0000FF) >> 0;
            this.alpha = 1.0f;
        }

        /**
         * Divides by 255f, so 151 becomes about 0.592; a channel outside 0..255 gives a result
         * outside 0..1.
         */
        public float getRed() { return this.red / 255f; }
        public float getGreen() { return this.green / 255f; }
        public float getBlue() { return this.blue / 255f; }

        /**
         * The default colour prints as 255,255,255,1.000000. %f writes six decimals using the
         * default locale's decimal mark.
         */
        public String toString() {
            return String.format("%d,%d,%d,%f", this.red, this.green, this.blue, this.alpha);
        }
    }


    /* Category: Overlay */
    @ConfigEntry.Category("overlay")
    public boolean showConstellations = false;
    @ConfigEntry.Category("overlay")
    public boolean showEquatorialGrid = false;
    @ConfigEntry.Category("overlay")
    public boolean showEquator = false;
    @ConfigEntry.Category("overlay")
    public boolean showEcliptic = false;
    @ConfigEntry.Category("overlay")
    public boolean showZodiac = false;


    /* Category: Miscellaneous*/
    @ConfigEntry.Category("misc")
    public boolean enableSunspots = true;
    @ConfigEntry.Category("misc")
    @ConfigEntry.Gui.Tooltip
    public boolean bigSunAndMoon = true;
    @ConfigEntry.Category("misc")
    public boolean enableMeteors = true;
    @ConfigEntry.Category("misc")
    @BoundedDiscrete(min = 0, max = 1000)
    public int totalMeteors = 100;
    @ConfigEntry.Category("misc")
    @BoundedDiscrete(min = 0, max = 100)
    public int sporadicMeteors = 6;
    @ConfigEntry.Category("misc")
    public double spaceHeight = 2048;
    @ConfigEntry.Category("misc")
    @ConfigEntry.Gui.Tooltip
    public boolean angledSky = true;

    /* Category: Advanced */
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.Tooltip
    @ConfigEntry.Gui.RequiresRestart
    public boolean enableConfigMenu = true;
    /**
     * An unbounded integer with a two-line tooltip, so zero and negative values are accepted here.
     */
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.Tooltip(count = 2)
    public int updateTime = 1000;
    @ConfigEntry.Category("advanced")
    public boolean useWorldSeed = false;
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.Tooltip
    public boolean bigPlanets = false;
    @ConfigEntry.Category("advanced")
    @BoundedDiscrete(min = 0, max = 100)
    public int ambientLight = 10;
    @ConfigEntry.Category("advanced")
    public float maxSizeMultiplier = 0.4f;
    @ConfigEntry.Category("advanced")
    public float diameterScale = 20f;
    @ConfigEntry.Category("advanced")
    public float starBrightnessBase = 15f;
    @ConfigEntry.Category("advanced")
    public float starBrightnessModifier = 0.75f;
    @ConfigEntry.Category("advanced")
    public boolean deadzone = true;
    @ConfigEntry.Category("advanced")
    public int updateOffset = 0;
    @ConfigEntry.Category("advanced")
    public double copyCount = 64;
    @ConfigEntry.Category("advanced")
    public double copyRange = 0.0004;
    @ConfigEntry.Category("advanced")
    public double copyPower = 1.3;
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.Tooltip
    public boolean disableSpyglassMagnitudeBonus = false;

    @ConfigEntry.Category("advanced")
    public boolean globeMode = false;
    @ConfigEntry.Category("advanced")
    public boolean timezones = false;
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.CollapsibleObject
    public Globe earthGlobe = new Globe();
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.Tooltip
    public boolean simulateAtmosphere = false;

    // For debug purposes only
    @ConfigEntry.Category("advanced")
    public boolean preventSunStarRendering = true;
    @ConfigEntry.Category("advanced")
    public double gridStep = 5;
    @ConfigEntry.Category("advanced")
    public double debugX = 0;
    @ConfigEntry.Category("advanced")
    public double debugY = 0;
    @ConfigEntry.Category("advanced")
    public double debugZ = 0;

    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.Tooltip
    public boolean legacyMoon = false;
    /**
     * PrefixText places an extra line of text above this entry on the screen.
     */
    @ConfigEntry.Category("advanced")
    @ConfigEntry.Gui.PrefixText
    @ConfigEntry.Gui.Tooltip
    public double monthLength = 29.53;
    @ConfigEntry.Category("advanced")
    public double moonInclination = 12.875;
    @ConfigEntry.Category("advanced")
    public boolean enableEclipses = true;
    @ConfigEntry.Category("advanced")
    public boolean hideNewMoon = true;
    @ConfigEntry.Category("advanced")
    @BoundedDiscrete(min = 0, max = 100)
    public int sunLight = 100;
    @ConfigEntry.Category("advanced")
    @BoundedDiscrete(min = 0, max = 100)
    public int moonLight = 20;

    /**
     * Has no constructor, so every new Globe starts with meridianX 0, equatorZ 0 and blocks90
     * 16500.
     */
    public static class Globe {
        public double meridianX = 0;
        public double equatorZ = 0;
        public double blocks90 = 16500;
    }
}
