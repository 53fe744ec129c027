package mod.lwhrvw.astrocraft.meteors;

import java.util.List;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.Star;

import org.joml.Vector3d;

/**
 * An annual meteor shower, active while the sun's angle along the ecliptic is inside its window.
 */
public class MeteorShower {
    /**
     * The major annual showers: radiant RA and Dec, peak solar longitude, half the activity window
     * (degrees) and zenithal hourly rate.
     */
    public static final List<MeteorShower> SHOWERS = List.of(
            new MeteorShower(230.1, 48.5, 283.15, 8.0, 110.0),     // Quadrantids
            new MeteorShower(271.4, 33.6, 32.32, 8.0, 18.0),       // Lyrids
            new MeteorShower(338.0, -1.0, 45.5, 19.0, 50.0),       // Eta Aquariids
            new MeteorShower(340.0, -16.0, 127.0, 20.0, 25.0),     // Southern Delta Aquariids
            new MeteorShower(48.0, 58.0, 140.0, 19.0, 100.0),      // Perseids
            new MeteorShower(95.0, 16.0, 208.0, 18.0, 20.0),       // Orionids
            new MeteorShower(152.0, 22.0, 235.27, 12.0, 15.0),     // Leonids
            new MeteorShower(112.0, 33.0, 262.2, 8.0, 150.0),      // Geminids
            new MeteorShower(217.0, 76.0, 270.7, 5.0, 10.0)        // Ursids
    );

    private final double ra;
    private final double de;
    private final double peak;
    private final double halfWidth;
    private final double rate;

    private MeteorShower(double ra, double de, double peak, double halfWidth, double rate) {
        this.ra = ra;
        this.de = de;
        this.peak = peak;
        this.halfWidth = halfWidth;
        this.rate = rate;
    }

    // Degrees from the peak along the ecliptic, -180 to 180
    private double fromPeak() {
        // Shifting by 180 before the mod and back after gives the signed shortest distance. For
        // example, an angle of 5 against a peak of 283.15 gives 81.85, not -278.15.
        return MathFuncs.mod(Astrocraft.getTropicalAngle() - this.peak + 180.0, 360.0) - 180.0;
    }

    public boolean isActive() {
        // The bound is strict, so a shower exactly halfWidth from its peak is inactive, just where
        // getIntensity reaches 0.
        return Math.abs(fromPeak()) < this.halfWidth;
    }

    // The rate at the peak, falling to 0 at the window's edges
    public double getIntensity() {
        // Linear fall. For the Perseids (rate 100, half-width 19) at 149.5 degrees this is 100 ×
        // (1 − 9.5/19) = 50. The max keeps it at 0 outside the window rather than negative.
        return this.rate * Math.max(0.0, 1.0 - Math.abs(fromPeak()) / this.halfWidth);
    }

    // The radiant as a unit vector in the sky frame of the stars
    public Vector3d getRadiant() {
        return Star.getSkyDirection(this.ra, this.de);
    }
}
