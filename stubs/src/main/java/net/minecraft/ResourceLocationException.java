/* Stand-in for Minecraft 1.20.1's net.minecraft.ResourceLocationException (SRG names); a plain working replacement, not the game's code. */
package net.minecraft;

/**
 * Thrown for a resource location that holds a character it may not.
 */
public class ResourceLocationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ResourceLocationException(String message) {
        super(message);
    }
}
