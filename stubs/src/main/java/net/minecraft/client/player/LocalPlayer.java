/* Stand-in for Minecraft 1.20.1's net.minecraft.client.player.LocalPlayer (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client.player;

/**
 * The player on this client: a position and whether a spyglass is in use.
 */
public class LocalPlayer {
    public double x;
    public double y;
    public double z;
    /** Whether the player is looking through a spyglass. */
    public boolean scoping;

    public LocalPlayer(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getX */
    public double m_20185_() {
        return x;
    }

    /** getY */
    public double m_20186_() {
        return y;
    }

    /** getZ */
    public double m_20189_() {
        return z;
    }

    /** isScoping: looking through a spyglass. */
    public boolean m_150108_() {
        return scoping;
    }
}
