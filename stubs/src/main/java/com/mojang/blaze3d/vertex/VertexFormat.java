/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexFormat (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

/**
 * A vertex layout, known by its name.
 */
public class VertexFormat {
    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * How vertices join into primitives.
     */
    public enum Mode {
        /**
         * Fewer modes than Minecraft's enum.
         */
        LINES,
        DEBUG_LINES,
        TRIANGLES,
        QUADS
    }
}
