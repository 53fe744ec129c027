/* Stand-in for Minecraft 1.20.1's net.minecraft.client.CameraType (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client;

/**
 * The points of view.
 */
public enum CameraType {
    FIRST_PERSON,
    THIRD_PERSON_BACK,
    THIRD_PERSON_FRONT;

    /** Whether this is the first-person view (isFirstPerson). */
    public boolean m_90612_() {
        return this == FIRST_PERSON;
    }
}
