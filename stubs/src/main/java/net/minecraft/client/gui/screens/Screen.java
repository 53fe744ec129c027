/* Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.Screen (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client.gui.screens;

/**
 * A screen of the game's interface; nothing is drawn.
 */
public class Screen {
    public Screen() {
    }
}
