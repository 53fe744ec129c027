package mod.lwhrvw.astrocraft.meteors;

import com.mojang.blaze3d.vertex.BufferBuilder;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.VersionUtils;

import org.joml.Matrix4f;
import org.joml.Vector3d;

/**
 * A meteor spans a fixed time window and runs from its radiant along a direction. Meteors with
 * alpha below THRESHOLD are drawn only by renderLine, and those at or above it only by
 * renderTriangle.
 */
public class Meteor extends MathFuncs {
    private final double START = 0.065;         // The starting point of the line
    private final double LENGTH = 0.41;         // The total length factor (multiplied by the elapsed fraction)
    private final double WIDTH = 0.000005;       // The max width factor of the triangle
    private final double THRESHOLD = 0.99;       // alpha value at which the line turns into a triangle

    private double start;                   // The start time of the line
    private double alpha;                   // The brightness of the meteor (0 to 1)
    private Vector3d radiant;               // The radiant the meteor came from
    private Vector3d direction;             // The direction the meteor travels away from the radiant
    private Vector3d color;                 // The color of this meteor

    public Meteor(double time, double alpha, Vector3d radiant, Vector3d direction, Vector3d color) {
        this.start = time;
        this.alpha = alpha;
        this.radiant = radiant;
        this.direction = direction;
        this.color = color;
    }

    /**
     * Returns the starting timestamp of this meteor.
     */
    public double getStart() {
        return this.start;
    }

    /**
     * Gets the duration in ticks that this meteor should appear
     */
    public double getDuration() {
        // Brighter meteors last longer; clipped to between 0.35 and 100
        return clamp(cbrt(alpha) * 6 / cbrt(1 - alpha), 0.35, 100);
    }

    /**
     * This function takes the world time and converts it so that the start is 0 and the end is 1
     */
    public double getElapsed(double time) {
        // getDuration is never below 0.35, so this never divides by zero. Alpha 0.5 gives 6 ticks,
        // since cbrt(0.5) cancels. Alpha 0 clamps to 0.35 and alpha 1 clamps to 100. The result is
        // negative before start and above 1 after the end.
        return (time - this.start) / this.getDuration();
    }

    /**
     * Whether this meteor has begun or not.
     */
    public boolean isBegun(double time) {
        // Inclusive, so a meteor counts as begun on its exact start time.
        return time >= this.start;
    }

    /**
     * Whether this meteor is finished.
     */
    public boolean isFinished(double time) {
        // The meteor finishes at exactly start + duration.
        return this.getElapsed(time) >= 1;
    }

    /**
     * Get the position that this meteor appeared
     */
    public Vector3d getRadiant() {
        // Scales a fresh copy, so the stored radiant is never changed.
        return new Vector3d(this.radiant).mul(100.0);
    }

    /**
     * Get a semi-random color for this meteor
     */
    public Vector3d getColor() {
        // If user has turned off star colors
        if (!Astrocraft.CONFIG.enableStarColor) {
            // The stored color is ignored here, and unnormalized white is returned.
            return new Vector3d(1.0, 1.0, 1.0);
        }
        return color;
    }

    /**
     * Get the position of the meteor at this time on the star sphere. Setting time to startTime + duration will
     * put this at the end of the line.
     */
    public Vector3d getPosition(double time) {
        double elapsed = this.getElapsed(time);
        // The head moves from radiant + 0.065*direction at elapsed 0 to radiant + 0.475*direction
        // at elapsed 1. At elapsed 0.5 the factor is 0.27. Normalizing puts the result on the unit
        // sphere.
        double x = this.radiant.x + this.direction.x * (elapsed * LENGTH + START);
        double y = this.radiant.y + this.direction.y * (elapsed * LENGTH + START);
        double z = this.radiant.z + this.direction.z * (elapsed * LENGTH + START);
        return new Vector3d(x, y, z).normalize();
    }

    /**
     * Render the meteor from the beginning to the given time.
     */
    public void renderLine(BufferBuilder bufferBuilder, Matrix4f matrix, double time) {
        // Only faint meteors that have begun are drawn as lines
        if (!this.isBegun(time) || alpha >= THRESHOLD) {
            // Each call emits exactly two vertices, one line segment.
            return;
        }
        Vector3d color = this.getColor();
        // Start from radiant
        Vector3d start = this.getRadiant();
        // The tail vertex is fully transparent, so the streak fades toward the radiant.
        bufferBuilder.m_252986_(matrix, (float)start.x, (float)start.y, (float)start.z)
            .m_85950_(0.0f, 0.0f, 0.0f, 0.0f);
        VersionUtils.nextVertex(bufferBuilder);

        // End at the current position
        Vector3d end = this.getPosition(time).mul(100.0);
        // Alpha and visibility are both squared. Alpha 0.5 with visibility 1 gives 0.25.
        float v = Astrocraft.getVisibility();
        bufferBuilder.m_252986_(matrix, (float)end.x, (float)end.y, (float)end.z)
            .m_85950_((float)color.x, (float)color.y, (float)color.z, (float)(alpha * alpha) * v * v);
        VersionUtils.nextVertex(bufferBuilder);
    }

    /**
     * Render a bright meteor as a thin triangle from the radiant to the given time.
     */
    public void renderTriangle(BufferBuilder bufferBuilder, Matrix4f matrix, double time) {
        // Only bright meteors that have begun are drawn as triangles
        if (!this.isBegun(time) || alpha < THRESHOLD) {
            return;
        }
        // Start from here
        Vector3d radiant = this.getRadiant();
        Vector3d color = this.getColor();
        // Each call emits exactly three vertices, one triangle.
        bufferBuilder.m_252986_(matrix, (float)radiant.x, (float)radiant.y, (float)radiant.z)
            .m_85950_(0.0f, 0.0f, 0.0f, 0.0f);
        VersionUtils.nextVertex(bufferBuilder);

        // There needs to be some width to this meteor
        Vector3d end = this.getPosition(time);
        // The cross product is perpendicular to both the radiant and the head, so offsetting along
        // it widens the streak sideways. The width grows as alpha nears 1: with 1 - alpha = 0.001,
        // cbrt gives 0.1 and the factor is WIDTH * 10.
        Vector3d width = new Vector3d(radiant).cross(end);
        width.mul(WIDTH / Math.cbrt(1 - alpha));
        // Renormalizing keeps both corners on the sphere before scaling to radius 100.
        Vector3d farEnd = new Vector3d(end).add(width).normalize().mul(100.0);
        Vector3d nearEnd = new Vector3d(end).sub(width).normalize().mul(100.0);

        // End at the current position, but splay off the sides almost imperceptibly to give the line some width.
        float v = Astrocraft.getVisibility();
        bufferBuilder.m_252986_(matrix, (float)farEnd.x, (float)farEnd.y, (float)farEnd.z)
            .m_85950_((float)color.x, (float)color.y, (float)color.z, (float)(alpha * alpha) * v * v);
        VersionUtils.nextVertex(bufferBuilder);
        bufferBuilder.m_252986_(matrix, (float)nearEnd.x, (float)nearEnd.y, (float)nearEnd.z)
            .m_85950_((float)color.x, (float)color.y, (float)color.z, (float)(alpha * alpha) * v * v);
        VersionUtils.nextVertex(bufferBuilder);
    }
}
