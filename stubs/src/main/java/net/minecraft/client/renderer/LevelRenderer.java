/* Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.LevelRenderer (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client.renderer;

/**
 * The world renderer; the mod only names the type (its mixin targets it in the game).
 */
public class LevelRenderer {
}
