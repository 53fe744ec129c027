/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.DefaultVertexFormat (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

/**
 * The built-in vertex layouts the mod draws with.
 */
public final class DefaultVertexFormat {
    /** POSITION_TEX: position and texture coordinates. */
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX");
    /** POSITION_COLOR: position and colour. */
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR");

    private DefaultVertexFormat() {
    }
}
