package mod.lwhrvw.astrocraft.mixin;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.Star;
import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ClientLevel.class)
public class MixinClientWorld {

    @Unique
    private static final AstrocraftConfig CONFIG = Astrocraft.CONFIG;

    /**
     * Set at the head of getSkyColor and read by the other members. It holds 0 until that first
     * call, then the angle from the most recent one.
     */
    @Unique
    private float skyAngle;

    @Unique
    private float customStarsSkyAngle;

    /**
     * Cache the solar angle at the start of getSkyColor.
     */
    @Inject(method = "getSkyColor", at = @At("HEAD"))
    private void injectGetSkyColor(final Vec3 pos, final float tickDelta, final CallbackInfoReturnable<Vec3> info) {
        skyAngle = Astrocraft.getSolarAltitude(ClientLevel.class.cast(this), tickDelta);
        customStarsSkyAngle = Mth.m_14089_(skyAngle * ((float) Math.PI * 2)) * 2.0F + 0.5F;
        customStarsSkyAngle = Mth.m_14036_(skyAngle, 0.0F, 1.0F);
    }

    /**
     * Ordinal 1 selects the second float local stored in getCloudsColor.
     */
    @ModifyVariable(
        method = "getCloudsColor",
        at = @At(value = "STORE"),
        ordinal = 1
    )
    private float injectSkyAngleClouds(float old) {
        return skyAngle;
    }

    /**
     * Replace the sky angle used for the sky color; zero unless legacy mode is on.
     */
    @ModifyVariable(
        method = "getSkyColor",
        at = @At(value = "STORE"),
        ordinal = 1
    )
    private float injectSkyAngleColor(float old) {
        // Returning 0 here leaves sky color to the brightness replaced in injectSkyColor.
        if (!CONFIG.legacyMoon) {
            return 0;
        } else {
            return skyAngle;
        }
    }

    @ModifyVariable(
        method = "getSkyColor",
        at = @At(value = "STORE"),
        ordinal = 2
    )
    private float injectSkyColor(float skyBrightness) {
        // Unless legacy mode is on, use the computed sky brightness instead of the vanilla one.
        if (!CONFIG.legacyMoon) {
            skyBrightness = (float)Star.getSkyBrightness();
        }
        // Dim the sky without a normal atmosphere.
        if (!Astrocraft.getObserver().hasNormalAtmosphere()) {
            // With neither atmosphere, the two factors combine to 0.01.
            skyBrightness *= 0.1f;
        }
        // Dim it further without even a thin atmosphere.
        if (!Astrocraft.getObserver().hasThinAtmosphere()) {
            skyBrightness *= 0.1f;
        }

        // A space multiplier of 1 gives a fully dark sky.
        return skyBrightness * (1.f - Astrocraft.getSpaceMultiplier()) * Astrocraft.getSolarUneclipsed();
    }

    @ModifyVariable(method = "getSkyColor", at = @At(
        value = "STORE"), ordinal = 3)
    private float modifySkyR(float r) {
        return r;
    }

    @ModifyVariable(method = "getSkyColor", at = @At(
        value = "STORE"), ordinal = 4)
    private float modifySkyG(float g) {
        return g;
    }

    @ModifyVariable(method = "getSkyColor", at = @At(
        value = "STORE"), ordinal = 5)
    private float modifySkyB(float b) {
        return b;
    }

    /**
     * Now do the star brightness.
     */
    public float getStarBrightness(float tickDelta) {
        // Outside legacy mode, this returns before the atmosphere checks below.
        if (!CONFIG.legacyMoon) {
            return Star.getStarBrightness();
        }
        if (!Astrocraft.getObserver().hasNormalAtmosphere()) {
            // Without a normal atmosphere stars keep a fixed brightness.
            return 0.5f;
        }
        Minecraft client = Minecraft.m_91087_();
        float playerY = client.f_91074_ != null ? (float) client.f_91074_.m_20186_() : 0;
        // Legacy formula, fading the sun's influence with player altitude up to y = 2048.
        float angleOffset = skyAngle - 6;
        // The altitude factor is 1 at y 0, 0.5 at y 1024 and 0 from y 2048. At 0, brightness is 1
        // and the result is 0.5.
        float brightness = 1 - (Mth.m_14089_(angleOffset * ((float) Math.PI * 2)) * 2 + 0.125f)
            * Mth.m_14036_(1 - playerY / 2048, 0, 1) * Astrocraft.getSolarUneclipsed();
        brightness = Mth.m_14036_(brightness, 0, 1);
        if (Astrocraft.getObserver().hasThickAtmosphere()) {
            brightness *= 0.85;
        }

        // Squaring and halving keep the result between 0 and 0.5.
        return brightness * brightness * 0.5F;
    }

    // Delegates to getStarBrightness.
    public float m_104811_(float tickDelta) {
        return this.getStarBrightness(tickDelta);
    }

    /**
     * Light level from the sun, the moon and ambient light, dimmed by weather.
     */
    @Overwrite
    public float m_104805_(float tickDelta) {
        // @Overwrite replaces the whole body of the target method.
        float moonAlt = Astrocraft.getLunarAltitude(ClientLevel.class.cast(this), tickDelta);
        // Moon light by altitude.
        float moonLight = Mth.m_14036_(Mth.m_14089_(moonAlt * ((float) Math.PI * 2)) * 2.0f + 0.2f, 0.0f, 1.0f);
        // Waxing and waning lunar phase, 100% shining at 0 deg.
        moonLight *= (Math.cos(Math.toRadians(Astrocraft.getPhaseAngle())) + 1.0) / 2.0;
        // Apsis effect on brightness.
        moonLight *= (1 + 0.15 * Math.sin(Math.toRadians(Astrocraft.getApsisAngle())));
        // Eclipses.
        moonLight *= Astrocraft.getLunarUneclipsed();
        // Scale by the configured moon intensity.
        moonLight *= 0.01f * CONFIG.moonLight;

        // Same for the sun
        float sunAlt = skyAngle;
        // The sun uses skyAngle as cached by the last getSkyColor call.
        float sunLight = Mth.m_14036_(Mth.m_14089_(sunAlt * ((float) Math.PI * 2)) * 2.0f + 0.2f, 0.0f, 1.0f);
        sunLight *= Astrocraft.getSolarUneclipsed();
        sunLight *= 0.01f * CONFIG.sunLight;

        // Use the brighter of sun and moon.
        float light = Math.max(sunLight, moonLight);

        if (!CONFIG.legacyMoon) {
            // The computed surface brightness replaces sun and moon light, but weather and ambient
            // light still apply.
            light = (float) Star.getSurfaceBrightness();
        }

        // Add in a configurable level of ambient light.
        float ambientLight = 0.01f * CONFIG.ambientLight;

        // And add in the light-dimming of weather.
        light *= (1.0F - ((ClientLevel) (Object) this).m_46722_(tickDelta) * 5.0F / 16.0F);
        // Each weather level at 1 scales light by 11/16, so both together give about 0.47.
        light *= (1.0F - ((ClientLevel) (Object) this).m_46661_(tickDelta) * 5.0F / 16.0F);
        // The result always stays at or above the ambient level. Light 0 with ambient 0.2 gives
        // 0.2, and light 1 gives 1.
        return light * (1 - ambientLight) + ambientLight;
    }
}
