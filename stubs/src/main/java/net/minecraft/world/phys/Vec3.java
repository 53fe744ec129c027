/* Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.Vec3 (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.world.phys;

/**
 * An immutable vector of three doubles.
 */
public class Vec3 {
    public final double x;
    public final double y;
    public final double z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ")";
    }
}
