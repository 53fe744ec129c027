/* Stand-in for Minecraft 1.20.1's net.minecraft.client.renderer.ShaderInstance (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client.renderer;

/**
 * A shader program, known by its name; nothing is compiled.
 */
public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "ShaderInstance[" + name + "]";
    }
}
