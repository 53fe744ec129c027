/*
 * Checks Astrocraft's sun and moon geometry and viewing conditions: solar declination over a year,
 * lunar phase and scale, latitude and noon solar altitude, spyglass zoom and magnitude bonus, and
 * visibility by rain, daylight and height. Turning angledSky off is expected to zero both
 * declination and latitude.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.CameraType;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

class SunMoonTest extends GameTest {
    @Test
    void theSunsDeclinationFollowsTheSeasonsWithinTheObliquity() {
        for (long day = 0; day < 366; day += 5) {
            setTime(day * 24000);
            assertTrue(Math.abs(Astrocraft.getSolarDeclination()) <= Astrocraft.getObliquity());
        }
        // At the sun's ecliptic longitude 90 it stands furthest north
        CONFIG.seasonOffset = (int) Math.round(90.0 - Astrocraft.getTropicalAngle());
        setTime(365 * 24000);
        assertEquals(23.45, Astrocraft.getSolarDeclination(), 0.01);
        CONFIG.angledSky = false;
        assertEquals(0.0, Astrocraft.getSolarDeclination());
    }

    @Test
    void theMoonsPhaseAndSizeRunOnTheLunarClock() {
        // A cosine above 0.99 puts the phase angle within about 8 degrees of 0; below -0.98
        // fifteen days later, it is within about 11.5 degrees of 180.
        assertTrue(Math.cos(Math.toRadians(Astrocraft.getPhaseAngle())) > 0.99);
        setTime(18000 + 15 * 24000);
        assertTrue(Math.cos(Math.toRadians(Astrocraft.getPhaseAngle())) < -0.98);
        // Steps of 7000 ticks fall at shifting times of day, giving about 206 samples over 60
        // days.
        for (long time = 0; time < 60 * 24000; time += 7000) {
            setTime(time);
            assertEquals(1.0, Astrocraft.getLunarScaleCached(), 0.07);
        }
    }

    @Test
    void theLatitudeIsFixedOrByBlockScale() {
        CONFIG.latitude = 45.0;
        assertEquals(45.0, Astrocraft.getLatitude());
        setTime(6000);
        // Midday altitude is 90 - |latitude - declination|; a declination of 20 would give 90 - 25
        // = 65.
        assertEquals(90.0 - Math.abs(45.0 - Astrocraft.getSolarDeclination()), degrees(Astrocraft.getSolarAltitude(CLIENT.f_91073_, 0.0F)), 0.01);
        CONFIG.latitude = 1000.0;
        // A latitude setting of 1000 is not read as degrees; the player at z 500 is expected at
        // 45, which is 500/1000 of 90.
        CLIENT.f_91074_ = new LocalPlayer(0.0, 64.0, 500.0);
        assertEquals(45.0, Astrocraft.getLatitude());
        CONFIG.angledSky = false;
        assertEquals(0.0, Astrocraft.getLatitude());
    }

    @Test
    void theSpyglassZoomsAndGathersLightInFirstPerson() {
        // Calls shouldReloadStars until it gives false, so the true seen after scoping is due to
        // the spyglass.
        while (Astrocraft.shouldReloadStars()) {
            assertFalse(Astrocraft.isUsingSpyglass());
        }
        CLIENT.f_91074_.scoping = true;
        assertTrue(Astrocraft.shouldReloadStars());
        assertEquals(10.0, Astrocraft.getSpyglassZoom());
        assertEquals(5.06, Astrocraft.getSpyglassMagnitudeBonus(), 0.01);
        CONFIG.disableSpyglassMagnitudeBonus = true;
        assertEquals(0.0, Astrocraft.getSpyglassMagnitudeBonus());
        CLIENT.f_91066_.cameraType = CameraType.THIRD_PERSON_BACK;
        assertEquals(1.0, Astrocraft.getSpyglassZoom());
    }

    @Test
    void visibilityFollowsTheNightTheWeatherAndTheHeight() {
        assertEquals(1.0F, Astrocraft.getVisibility());
        assertEquals(0.0F, Astrocraft.getSpaceMultiplier());
        CLIENT.f_91073_.rainLevel = 0.5F;
        assertEquals(0.5F, Astrocraft.getVisibility());
        setTime(6000);
        CLIENT.f_91073_.rainLevel = 0.0F;
        // Daylight alone halves visibility, as rain at 0.5 did at night.
        assertEquals(0.5F, Astrocraft.getVisibility());
        assertEquals(0.0F, Astrocraft.getDeepskyVisibility());
        CLIENT.f_91074_ = new LocalPlayer(0.0, CONFIG.spaceHeight, 0.0);
        assertEquals(1.0F, Astrocraft.getSpaceMultiplier());
    }
}
