/*
 * Sets the sun's angle along the ecliptic through the season offset, generates one night's meteors
 * and collects every meteor active over a whole day. The tests check which showers appear, how a
 * shower's intensity falls from its peak, and how many vertices faint and bright meteors take in a
 * frame.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.blaze3d.vertex.BufferUploader.Draw;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mod.lwhrvw.astrocraft.meteors.Meteor;
import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;
import mod.lwhrvw.astrocraft.meteors.MeteorShower;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class MeteorTest extends GameTest {
    /**
     * Day time 240000 starts day 10; the loops run from 18000 ticks before it to 6000 after, 24000
     * ticks from noon to noon.
     */
    private static final long NIGHT = 10 * 24000;

    // Puts the sun at an angle along the ecliptic on the night of day 10 and generates its meteors
    private static Set<Meteor> night(double tropicalAngle) {
        CONFIG.seasonOffset = 0;
        setTime(NIGHT);
        // The first setTime, with an offset of 0, gives the unshifted angle. The offset is rounded
        // to whole degrees, so the angle ends near the target rather than on it, and the intensity
        // checks read it back.
        CONFIG.seasonOffset = (int) Math.round(tropicalAngle - Astrocraft.getTropicalAngle());
        setTime(NIGHT);
        MeteorGenerator.genForNight();
        Set<Meteor> meteors = new HashSet<>();
        for (long time = NIGHT - 18000; time < NIGHT + 6000; time++) {
            meteors.addAll(MeteorGenerator.getActive(time));
        }
        return meteors;
    }

    private static long fromRadiant(Set<Meteor> meteors, Vector3d radiant) {
        // A shower meteor holds the shower's unit direction scaled by 100, so an exact match sorts
        // meteors by shower.
        return meteors.stream().filter(meteor -> meteor.getRadiant().distance(new Vector3d(radiant).mul(100.0)) < 1e-9).count();
    }

    @Test
    void eachNightBringsTheShowersOfItsSeasonAndSporadicMeteors() {
        Set<Meteor> peak = night(140.0);
        assertEquals(200, fromRadiant(peak, Star.getSkyDirection(48.0, 58.0)), 5);

        // At 180 every window misses; the nearest are the Perseids (121 to 159) and the Orionids
        // (190 to 226), so only the 12 sporadic meteors remain.
        Set<Meteor> quiet = night(180.0);
        List<Vector3d> radiants = new ArrayList<>();
        for (MeteorShower shower : MeteorShower.SHOWERS) {
            assertFalse(shower.isActive());
            radiants.add(shower.getRadiant());
        }
        assertEquals(12, quiet.size());
        radiants.forEach(radiant -> assertEquals(0, fromRadiant(quiet, radiant)));
    }

    @Test
    void aShowerFallsFromItsPeakToTheEdgesOfItsWindow() {
        night(140.0);
        Vector3d radiant = Star.getSkyDirection(48.0, 58.0);
        MeteorShower perseids = MeteorShower.SHOWERS.stream().filter(shower -> shower.getRadiant().distance(radiant) < 1e-9).findFirst().orElseThrow();
        assertEquals(100.0 * (1.0 - Math.abs(Astrocraft.getTropicalAngle() - 140.0) / 19.0), perseids.getIntensity(), 1e-9);
        night(150.0);
        assertEquals(100.0 * (1.0 - Math.abs(Astrocraft.getTropicalAngle() - 140.0) / 19.0), perseids.getIntensity(), 1e-9);
        // 160 is 20 past the peak, beyond the half width of 19, so max(0, 1 - 20/19) clamps the
        // intensity to 0.
        night(160.0);
        assertFalse(perseids.isActive());
        assertEquals(0.0, perseids.getIntensity());
    }

    @Test
    void faintMeteorsAreDrawnAsLinesAndBrightOnesAsTriangles() {
        night(262.0);
        MeteorGenerator.genForNight();
        for (long time = NIGHT - 18000; time < NIGHT + 6000; time++) {
            List<Meteor> active = new ArrayList<>(MeteorGenerator.getActive(time));
            if (active.stream().anyMatch(meteor -> meteor.getDuration() > 20.0)) {
                setTime(time);
                List<Draw> draws = frame();
                int lines = colored(draws, VertexFormat.Mode.DEBUG_LINES).get(0).vertices().size();
                int triangles = colored(draws, VertexFormat.Mode.TRIANGLES).get(0).vertices().size();
                // With L faint and B bright meteors, two line vertices each and three triangle
                // vertices each give 2L + 2B = 2(L + B); any other count per meteor fails.
                assertEquals(2 * active.size(), lines + triangles * 2 / 3);
                // The first frame with a triangle ends the test; a day without one reaches the
                // error below.
                if (triangles > 0) return;
            }
        }
        throw new AssertionError("no bright meteor");
    }
}
