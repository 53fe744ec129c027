/* Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.vertex.PoseStack (SRG names); a plain working replacement, not the game's code. */
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * The current model-view pose.
 */
public class PoseStack {
    /**
     * One pose; Minecraft's stack pushes and pops.
     */
    private final Pose pose = new Pose(new Matrix4f());

    public PoseStack() {
    }

    /** last: the current pose. */
    public Pose m_85850_() {
        return pose;
    }

    /**
     * A pose: its matrix, the identity at start.
     */
    public static final class Pose {
        private final Matrix4f matrix;

        Pose(Matrix4f matrix) {
            this.matrix = matrix;
        }

        /** pose: the pose matrix. */
        public Matrix4f m_252922_() {
            return matrix;
        }
    }
}
