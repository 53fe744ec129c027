/*
 * Holds orbit values as text with units, such as the defaults "1 au" and "1 deg"; advanced stays
 * null unless it is set, and its strings start empty.
 */
package mod.lwhrvw.astrocraft.config;

public class OrbitConfig {
    // Graphical
    public String periRadius = "1 au";
    public String apoRadius = "1 au";
    public String inclination = "1 deg";

    // Advanced (can be empty)
    public AdvancedOrbitConfig advanced;
    public static class AdvancedOrbitConfig {
        public String semiMajorAxis = "";
        public String orbitalPeriod = "";
        public String eccentricity = "";

        public String longAscending = "";
        public String argPeriapsis = "";
        public String meanAnomaly = "";
    }
}
