/* Stand-in for Minecraft 1.20.1's com.mojang.math.Axis (SRG names); a plain working replacement, not the game's code. */
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * A rotation axis: gives the quaternion of a rotation about it.
 */
@FunctionalInterface
public interface Axis {
    /** XN: about -X. */
    Axis f_252495_ = radians -> new Quaternionf().rotationX(-radians);
    /** XP: about +X. */
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    /** YN: about -Y. */
    Axis f_252392_ = radians -> new Quaternionf().rotationY(-radians);
    /** YP: about +Y. */
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    /** ZN: about -Z. */
    Axis f_252393_ = radians -> new Quaternionf().rotationZ(-radians);
    /** ZP: about +Z. */
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** rotation: the rotation by an angle in radians. */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees: the rotation by an angle in degrees. */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
