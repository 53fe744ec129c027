package mod.lwhrvw.astrocraft.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;

import mod.lwhrvw.astrocraft.Star;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LevelRenderer.class)
public class MixinLevelRenderer {

    /**
     * renderSky reads the rain level once, after the sky's colour and before its sun, moon and
     * stars. The mod's sky is drawn there, and full rain is answered, so that the game draws its
     * own sun, moon and stars with no alpha.
     */
    @Redirect(
        method = "m_202423_",
        at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;m_46722_(F)F")
    )
    private float renderSky(ClientLevel level, float rainDelta, PoseStack poseStack, Matrix4f projection, float tickDelta, Camera camera, boolean foggy, Runnable fogSetup) {
        // The level and rainDelta go unused. The mod's sky is drawn each time renderSky reaches
        // this read.
        Star.render(Tesselator.m_85913_().m_85915_(), poseStack.m_85850_().m_252922_(), tickDelta);
        // Always full rain, whatever the weather, so the game's own sun, moon and stars never show
        // through.
        return 1.0F;
    }
}
