/* Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionResult (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.world;

/**
 * The outcome of an action or event.
 */
public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    /**
     * The game also has CONSUME_PARTIAL, missing here.
     */
    FAIL
}
