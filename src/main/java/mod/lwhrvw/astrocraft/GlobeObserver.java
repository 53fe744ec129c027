package mod.lwhrvw.astrocraft;

import org.joml.Vector3d;

/**
 * An observer standing on the globe of its planet (the parent it is added to), at an altitude in
 * AU from the planet's centre. The sun's angle, the obliquity and the atmosphere are its planet's.
 */
public class GlobeObserver extends Planet {
    private final double altitude;
    private final double longitude;
    private final double latitude;

    public GlobeObserver(double altitude, double longitude, double latitude) {
        // The colour is null, which Star.addBodies skips, so the observer is never drawn. Texture
        // index 0 is NONE.
        super("", 0.0, 0.0, 0, false, null, 0.0, 0.0, 0.0, 0.0, 0.0, false);
        this.altitude = altitude;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public Vector3d getPosition() {
        // The observer must already be added to a parent; before that, getParent() is null and
        // this throws. The longitude and latitude are in degrees, the altitude in AU.
        return direction(longitude, latitude).mul(altitude).add(getParent().getPosition());
    }

    @Override
    public double getSolarAngle() {
        return getParent().getSolarAngle();
    }

    @Override
    public double getObliquity() {
        return getParent().getObliquity();
    }

    @Override
    protected Atmosphere getAtmosphere() {
        return getParent().getAtmosphere();
    }
}
