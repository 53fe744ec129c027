/* Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.GameRenderer (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client.renderer;

/**
 * The game renderer's shaders; each is one shared instance.
 */
public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    /** getPositionColorShader */
    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }

    /** getPositionTexShader */
    public static ShaderInstance m_172817_() {
        return POSITION_TEX;
    }
}
