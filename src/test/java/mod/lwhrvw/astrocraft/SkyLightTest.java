/*
 * Checks how Star's sky, star and surface brightness follow the time of day, the observer planet
 * and eclipses, and what MixinClientWorld gives for star brightness with and without legacyMoon.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mod.lwhrvw.astrocraft.mixin.MixinClientWorld;

import org.junit.jupiter.api.Test;

class SkyLightTest extends GameTest {
    @Test
    void daylightAndStarlightFollowTheSun() {
        assertEquals(0.0, Star.getSkyBrightness());
        assertEquals(0.5F, Star.getStarBrightness());
        // At 6000 ticks, midday, the sky must be full and the stars gone.
        setTime(6000);
        assertEquals(1.0, Star.getSkyBrightness());
        assertEquals(0.0F, Star.getStarBrightness());
        // On the Moon the stars keep 0.5 at midday.
        CONFIG.observerPlanet = "Moon";
        Astrocraft.loadObserver();
        assertEquals(0.5F, Star.getStarBrightness());
    }

    @Test
    void theGroundIsLitByTheFullMoonAndDimmedByAnEclipse() {
        double fullMoon = Star.getSurfaceBrightness();
        // Midnight of day 15, half a lunar cycle on, must be more than 0.1 darker.
        setTime(18000 + 15 * 24000);
        assertTrue(fullMoon > Star.getSurfaceBrightness() + 0.1);

        solarEclipse();
        double eclipsed = Star.getSurfaceBrightness();
        CONFIG.enableEclipses = false;
        assertTrue(eclipsed < Star.getSurfaceBrightness() - 0.3);
    }

    @Test
    void theMixinsStarBrightnessIsStarsOutsideLegacyMode() {
        MixinClientWorld world = new MixinClientWorld();
        assertEquals(Star.getStarBrightness(), world.getStarBrightness(0.0F));
        CONFIG.legacyMoon = true;
        // legacyMoon gives a value of its own, except on the Moon, where it is 0.5.
        assertNotEquals(Star.getStarBrightness(), world.getStarBrightness(0.0F));
        CONFIG.observerPlanet = "Moon";
        Astrocraft.loadObserver();
        assertEquals(0.5F, world.getStarBrightness(0.0F));
    }
}
