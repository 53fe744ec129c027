/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.BufferBuilder (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The recording renderer's builder: keeps each vertex (its position after the matrix, its uv and
 * its colour) in a list; nothing is sent to a GPU.
 */
public class BufferBuilder implements VertexConsumer {
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private List<Vertex> vertices = new ArrayList<>();

    // The vertex being written, between m_252986_ and m_5752_.
    private boolean inVertex;
    private float x;
    private float y;
    private float z;
    private float u;
    private float v;
    private float r;
    private float g;
    private float b;
    private float a;

    public BufferBuilder() {
    }

    /** begin: starts a buffer of primitives of this mode in this format. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) {
            throw new IllegalStateException("Already building!");
        }
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices = new ArrayList<>();
        this.inVertex = false;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        if (inVertex) {
            throw new IllegalStateException("The previous vertex was not ended");
        }
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        this.x = p.x;
        this.y = p.y;
        this.z = p.z;
        // Unset uv gives 0 and unset colour white; Minecraft's builder throws when a vertex ends
        // with format elements unfilled.
        this.u = 0.0F;
        this.v = 0.0F;
        this.r = 1.0F;
        this.g = 1.0F;
        this.b = 1.0F;
        this.a = 1.0F;
        this.inVertex = true;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        requireVertex();
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        requireVertex();
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    @Override
    public void m_5752_() {
        requireVertex();
        vertices.add(new Vertex(x, y, z, u, v, r, g, b, a));
        inVertex = false;
    }

    /** end: finishes the buffer and gives what was built. */
    public RenderedBuffer m_231175_() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        if (inVertex) {
            throw new IllegalStateException("The last vertex was not ended");
        }
        RenderedBuffer rendered = new RenderedBuffer(mode, format, List.copyOf(vertices));
        building = false;
        mode = null;
        format = null;
        vertices = new ArrayList<>();
        return rendered;
    }

    private void requireVertex() {
        if (!building) {
            throw new IllegalStateException("Not building!");
        }
        if (!inVertex) {
            throw new IllegalStateException("No vertex started");
        }
    }

    /**
     * One recorded vertex: its position after the pose matrix, its uv and its colour.
     */
    public record Vertex(float x, float y, float z, float u, float v, float r, float g, float b, float a) {
    }

    /**
     * A finished buffer: the mode, the format and the vertices in the order they were ended.
     */
    public record RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {
    }
}
