/* Stand-in for Minecraft 1.20.1's net.minecraft.util.Mth (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.util;

/**
 * Maths helpers.
 */
public final class Mth {
    private Mth() {
    }

    /** cos of an angle in radians. */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** clamp: the value limited to [min, max]. */
    public static float m_14036_(float value, float min, float max) {
        if (value < min) {
            return min;
        }
        return Math.min(value, max);
    }
}
