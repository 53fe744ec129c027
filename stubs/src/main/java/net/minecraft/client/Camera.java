/* Stand-in for Minecraft 1.20.1's net.minecraft.client.Camera (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client;

/**
 * The render camera; the mod only names the type.
 */
public class Camera {
}
