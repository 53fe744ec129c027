package mod.lwhrvw.astrocraft;

/**
 * Small math helpers shared by the renderers. Angles are in degrees.
 */
public class MathFuncs {
    /**
     * If min is above max, min is returned.
     */
    public static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    // The remainder with the sign of the divisor, so -10 mod 360 is 350
    public static double mod(double value, double divisor) {
        // Meant for a positive divisor; the result then lies in [0, divisor).
        return ((value % divisor) + divisor) % divisor;
    }

    public static double pow(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double max(double a, double b) {
        return Math.max(a, b);
    }

    public static double sqrt(double value) {
        return Math.sqrt(value);
    }

    public static double cbrt(double value) {
        return Math.cbrt(value);
    }

    public static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    public static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    public static double tan(double degrees) {
        return Math.tan(Math.toRadians(degrees));
    }

    // Right ascension in hours, minutes and seconds to degrees
    public static double cra(double hours, double minutes, double seconds) {
        // Each hour is 15 degrees, so cra(6, 45, 9) = 15 * 6.7525 = 101.2875.
        return 15.0 * (hours + minutes / 60.0 + seconds / 3600.0);
    }

    // Degrees and minutes to degrees; each part carries its own sign, so -5° 23' is cdeg(-5, -23)
    public static double cdeg(double degrees, double minutes) {
        return degrees + minutes / 60.0;
    }

    /**
     * The seconds carry their own sign as well, like the minutes.
     */
    public static double cdeg(double degrees, double minutes, double seconds) {
        return cdeg(degrees, minutes) + seconds / 3600.0;
    }
}
