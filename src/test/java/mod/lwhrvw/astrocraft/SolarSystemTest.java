/*
 * Checks the solar-system model: which planet the observer becomes, how globe mode places a
 * GlobeObserver on the Moon, how fast the tropical angle advances, apparent magnitudes by
 * distance, and where Venus is drawn against the sun in recorded frames. The observe helper sets
 * observerPlanet and reloads before it reads the observer.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.List;

import net.minecraft.client.player.LocalPlayer;

import org.joml.Vector3d;
import org.junit.jupiter.api.Test;

class SolarSystemTest extends GameTest {
    private static Planet observe(String name) {
        CONFIG.observerPlanet = name;
        Astrocraft.loadObserver();
        return Astrocraft.getObserver();
    }

    @Test
    void theObserverPlanetPicksTheObserver() {
        Planet earth = Astrocraft.searchPlanets("Earth");
        for (String name : List.of("Mars", "Moon", "Proxima Centauri b")) {
            assertNotSame(earth, observe(name));
            assertSame(Astrocraft.searchPlanets(name), Astrocraft.getObserver());
        }
        // An empty or unknown name falls back to Earth.
        assertSame(earth, observe(""));
        assertSame(earth, observe("Vulcan"));
    }

    @Test
    void globeModeStandsOnTheObserverPlanetAtThePlayersPlace() {
        Planet moon = Astrocraft.searchPlanets("Moon");
        CONFIG.globeMode = true;
        // z is 45/90 of earthGlobe.blocks90 divided by the Moon's globe multiplier, and the test
        // expects it to read back as latitude 45.
        CLIENT.f_91074_ = new LocalPlayer(0.0, 100.0, 45.0 / 90.0 * CONFIG.earthGlobe.blocks90 / moon.getGlobeMultiplier());
        Planet observer = observe("Moon");

        assertInstanceOf(GlobeObserver.class, observer);
        assertSame(moon, observer.getParent());
        assertEquals(45.0, Astrocraft.getLatitude(), 1e-9);
        assertEquals(Astrocraft.getGlobeAltitude(), observer.getPosition().distance(moon.getPosition()), 1e-15);
        assertFalse(observer.hasThinAtmosphere());
        assertEquals(moon.getSolarAngle(), observer.getSolarAngle());

        // Loading twice must still leave the observer as the Moon's only satellite, not added a
        // second time.
        Astrocraft.loadRenderData();
        Astrocraft.loadRenderData();
        assertEquals(List.of(Astrocraft.getObserver()), moon.getSatellites());
    }

    // The tropical angle's advance in one day
    private static double dailyMotion(String observer, long day) {
        // Unlike observe, this sets observerPlanet without calling loadObserver.
        CONFIG.observerPlanet = observer;
        setTime(day * 24000);
        double before = Astrocraft.getTropicalAngle();
        setTime((day + 1) * 24000);
        return Astrocraft.getTropicalAngle() - before;
    }

    @Test
    void thePlanetsMoveByTheirOrbits() {
        double earth = dailyMotion("Earth", 100);
        // The allowed band is 4% either side of 360/yearLength a day: a yearLength of 360 gives 1
        // degree, allowed 0.96 to 1.04.
        assertEquals(360.0 / CONFIG.yearLength, earth, 0.04 * earth);
        double mars = dailyMotion("Mars", 100);
        // A Mars year is about 1.88 Earth years, so Mars should move at about 0.53 of Earth's
        // rate.
        assertTrue(mars > 0.4 * earth && mars < 0.7 * earth, mars + " against " + earth);
        double tropical = Astrocraft.getTropicalAngle();
        CONFIG.seasonOffset = 30;
        // tropical is Mars's value at day 101, read before the change; with 30 added and wrapped,
        // 350 would give 20.
        assertEquals(MathFuncs.mod(tropical + 30.0, 360.0), Astrocraft.calcTropicalAngle(), 1e-9);
    }

    @Test
    void magnitudesFollowTheDistances() {
        Planet sun = Astrocraft.searchPlanets("Sun");
        Planet proxima = Astrocraft.searchPlanets("Proxima Centauri");
        Vector3d earth = Astrocraft.searchPlanets("Earth").getPosition();
        assertEquals(-26.7, sun.getApparentMagnitude(earth), 0.1);
        assertEquals(11.1, proxima.getApparentMagnitude(earth), 0.2);
        assertEquals(0.4, sun.getApparentMagnitude(Astrocraft.searchPlanets("Proxima Centauri b").getPosition()), 0.1);
    }

    @Test
    void venusIsDrawnNearTheSun() {
        int drawn = 0;
        // Forty samples, every 15 days at midnight.
        for (long day = 0; day < 600; day += 15) {
            setTime(day * 24000 + 18000);
            List<BufferUploader.Draw> draws = frame();
            BufferUploader.Draw sun = textured(draws, "sun.png").get(0);
            for (BufferUploader.Draw venus : textured(draws, "smooth.png")) {
                // Venus is told apart from other smooth.png draws by a blue shader channel between
                // 0.96 and 0.98.
                if (venus.shaderColor()[2] > 0.96F && venus.shaderColor()[2] < 0.98F) {
                    // Venus never strays far from the sun; the 50-degree bound is above its
                    // greatest elongation of about 47.
                    assertTrue(angle(centre(sun), centre(venus)) < 50.0, "day " + day);
                    drawn++;
                }
            }
        }
        assertTrue(drawn > 30, drawn + " of 40");
    }
}
