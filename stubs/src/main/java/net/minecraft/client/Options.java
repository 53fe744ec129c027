/* Stand-in for Minecraft 1.20.1's net.minecraft.client.Options (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client;

/**
 * The game options; only the camera type is kept.
 */
public class Options {
    /** The point of view, first person at start. */
    public CameraType cameraType = CameraType.FIRST_PERSON;

    /** The point of view (getCameraType). */
    public CameraType m_92176_() {
        return cameraType;
    }
}
