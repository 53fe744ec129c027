/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.VertexConsumer (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Takes vertices one at a time: a position, then its attributes, then the end of the vertex.
 */
public interface VertexConsumer {
    /** vertex: starts a vertex at the point transformed by the matrix. */
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    /** uv: the current vertex's texture coordinates. */
    VertexConsumer m_7421_(float u, float v);

    /** color: the current vertex's colour, 0..1 each. */
    VertexConsumer m_85950_(float r, float g, float b, float a);

    /** endVertex */
    void m_5752_();
}
