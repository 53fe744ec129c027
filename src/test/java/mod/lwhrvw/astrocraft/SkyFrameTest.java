/*
 * Draws whole sky frames under chosen config switches and counts or places the textured and
 * coloured draws. The tests cover which parts each switch removes, a star, a constellation end, a
 * DSO and a grid crossing at one RA and Dec landing on one point, Polaris over north, the sun at
 * noon against its light and the ecliptic, the moon on the sun in an eclipse, what the spyglass
 * adds, the DSO magnitude limit, and that every bound texture exists.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader.Draw;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Comparator;
import java.util.List;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.deepsky.ConfigurableDSO;
import mod.lwhrvw.astrocraft.overlays.GridRenderer;

import net.minecraft.client.renderer.GameRenderer;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class SkyFrameTest extends GameTest {
    private static int lines(List<Draw> draws) {
        // Counts line draws, not vertices.
        return colored(draws, VertexFormat.Mode.DEBUG_LINES).size();
    }

    @Test
    void aNightFrameDrawsEachPartBehindItsSwitch() {
        CONFIG.showConstellations = CONFIG.showEquatorialGrid = CONFIG.showEquator = CONFIG.showEcliptic = CONFIG.showZodiac = true;
        CONFIG.customStars = List.of(new AstrocraftConfig.Star());
        new Astrocraft().loadConfigData();
        List<Draw> all = frame();
        assertEquals(6, textured(all, "/skybox/").size());
        assertEquals(6 + 7, textured(all, "/deepsky/").size());
        // The +1 is the custom star; with enableRealStars off below it is the only star left.
        assertEquals(169 + 1, stars(all).size());
        assertEquals(6, textured(all, "/planets/").size() - textured(all, "sun.png").size() - textured(all, "moon.png").size());
        assertEquals(1, textured(all, "moon.png").size());
        // Five line draws stay after the content switches go off and vanish only with the five
        // line switches; the extra line draw and the triangle draw go with the content switches.
        assertEquals(1 + 5, lines(all));
        assertEquals(1, colored(all, VertexFormat.Mode.TRIANGLES).size());

        CONFIG.enableRealStars = false;
        // The switch takes effect on the next frame with no loadConfigData call.
        assertEquals(1, stars(frame()).size());
        CONFIG.enableSkybox = CONFIG.enableDSO = CONFIG.enableCustomStars = CONFIG.enablePlanets = CONFIG.enableMeteors = false;
        new Astrocraft().loadConfigData();
        List<Draw> none = frame();
        assertEquals(0, textured(none, "/deepsky/").size());
        assertEquals(0, stars(none).size());
        // With planets off, the sun and moon are still drawn and are the only planet textures.
        assertEquals(List.of(textured(none, "sun.png").get(0), textured(none, "moon.png").get(0)), textured(none, "/planets/"));
        assertEquals(5, lines(none));
        assertEquals(0, colored(none, VertexFormat.Mode.TRIANGLES).size());
        CONFIG.showConstellations = CONFIG.showEquatorialGrid = CONFIG.showEquator = CONFIG.showEcliptic = CONFIG.showZodiac = false;
        assertEquals(0, lines(frame()));
    }

    @Test
    void aStarAConstellationEndADsoAndAGridCrossingAtOneRaDecLandOnOnePoint() throws Exception {
        // The whole file is split on spaces, so tokens 1 and 2 come from its first line: the RA
        // and Dec after the segment count.
        String[] line = new String(getClass().getResourceAsStream("/assets/astrocraft/constellations.txt").readAllBytes()).split(" ");
        ConfigurableDSO dso = new ConfigurableDSO();
        dso.ra = Double.parseDouble(line[1]);
        dso.de = Double.parseDouble(line[2]);
        dso.magn = 2.0;
        // Magnitude 2 keeps the DSO drawn, and the small size makes its quad's centre a sharp
        // point.
        dso.width = dso.height = 0.1;
        AstrocraftConfig.Star star = new AstrocraftConfig.Star();
        star.ra = 30.0;
        star.de = 20.0;
        CONFIG.customDSOs = List.of(dso);
        CONFIG.customStars = List.of(star);
        CONFIG.enableMeteors = false;
        CONFIG.showConstellations = CONFIG.showEquatorialGrid = true;
        new Astrocraft().loadConfigData();

        List<Draw> draws = frame();
        Vector3f place = centre(textured(draws, "/globular.png").get(0));
        assertEquals(0.0, nearest(stars(draws), place), 1e-3);
        // The first line draw is taken as the constellations, and one of its ends must be this
        // point.
        assertEquals(0.0, nearest(colored(draws, VertexFormat.Mode.DEBUG_LINES).get(0).vertices().stream().map(GameTest::point).toList(), place), 1e-3);
        Vector3f custom = stars(draws).get(stars(draws).size() - 1);
        // The custom star at RA 30, Dec 20 is last in the star list and must sit on a vertex of
        // the second line draw, the grid.
        assertEquals(0.0, nearest(colored(draws, VertexFormat.Mode.DEBUG_LINES).get(1).vertices().stream().map(GameTest::point).toList(), custom), 1e-3);
    }

    private static double nearest(List<Vector3f> points, Vector3f place) {
        return points.stream().mapToDouble(point -> angle(point, place)).min().orElseThrow();
    }

    @Test
    void polarisStandsAtTheLatitudeOverTheNorth() {
        CONFIG.latitude = 45.0;
        // At latitude 45 the pole stands 45 degrees up toward -z, so its direction is (0, √0.5,
        // -√0.5).
        Vector3f pole = new Vector3f(0.0F, (float) Math.sqrt(0.5), (float) -Math.sqrt(0.5));
        Vector3f polaris = stars(frame()).stream().min(Comparator.comparingDouble(star -> angle(star, pole))).orElseThrow();
        assertEquals(0.74, angle(polaris, pole), 0.01);
    }

    @Test
    void theSunIsDrawnWhereItsLightSaysAndOnTheEcliptic() {
        CONFIG.latitude = 45.0;
        CONFIG.showEcliptic = true;
        CONFIG.enableMeteors = false;
        for (long day = 0; day < 365; day += 30) {
            // day * 24000 + 6000 is noon, sampled every 30 days: 13 days from 0 to 360.
            setTime(day * 24000 + 6000);
            List<Draw> draws = frame();
            Draw sun = textured(draws, "sun.png").get(0);
            Vector3f centre = centre(sun);
            assertEquals(0.0, centre.x, 1e-3);
            // degrees maps the altitude value a to (a + 0.25) * 360, so 0 gives 90 degrees.
            assertEquals(degrees(Astrocraft.getSolarAltitude(CLIENT.f_91073_, 0.0F)), altitude(centre), 0.01);

            List<Vector3f> ecliptic = colored(draws, VertexFormat.Mode.DEBUG_LINES).get(0).vertices().stream().map(GameTest::point).toList();
            // Vertices 0 and 30 of the ecliptic span its plane, and their cross product is its
            // pole.
            Vector3f pole = new Vector3f(ecliptic.get(0)).cross(ecliptic.get(30)).normalize();
            double fromEcliptic = Math.toDegrees(Math.asin(Math.abs(pole.dot(new Vector3f(centre).normalize()))));
            // The sun's centre must be closer to the ecliptic plane than half the angle between
            // two corners of its quad.
            assertTrue(fromEcliptic < angle(point(sun.vertices().get(0)), point(sun.vertices().get(1))) / 2.0, "day " + day);

            BufferBuilder legacy = VersionUtils.setupBuffer(Tesselator.m_85913_().m_85915_(), VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_);
            new GridRenderer().legacy(legacy, new Matrix4f());
            // The pole of the plane through RA 0, Dec 0 and RA 90 at the obliquity; every legacy
            // grid vertex must lie within 1 degree of that plane.
            Vector3d eclipticPole = Star.getSkyDirection(0.0, 0.0).cross(Star.getSkyDirection(90.0, Astrocraft.getObliquity())).normalize();
            for (BufferBuilder.Vertex vertex : legacy.m_231175_().vertices()) {
                assertTrue(Math.toDegrees(Math.asin(Math.abs(eclipticPole.dot(new Vector3d(point(vertex)).normalize())))) < 1.0, "legacy, day " + day);
            }
        }
    }

    @Test
    void inASolarEclipseTheMoonIsDrawnOnTheSun() {
        // Turned off so that the moon texture is drawn at the new moon that solarEclipse picks.
        CONFIG.hideNewMoon = false;
        solarEclipse();
        List<Draw> draws = frame();
        assertEquals(0.0, angle(centre(textured(draws, "sun.png").get(0)), centre(textured(draws, "moon.png").get(0))), 1.0);
    }

    @Test
    void theSpyglassShowsFainterStarsAndObjects() {
        AstrocraftConfig.Star star = new AstrocraftConfig.Star();
        // At magnitude 7 the star is drawn only through the spyglass, so the scoped frame has
        // exactly one more star.
        star.magn = 7.0;
        CONFIG.customStars = List.of(star);
        new Astrocraft().loadConfigData();
        List<Draw> eye = frame();
        CLIENT.f_91074_.scoping = true;
        List<Draw> spyglass = frame();
        assertEquals(stars(eye).size() + 1, stars(spyglass).size());
        assertTrue(textured(spyglass, "/deepsky/").size() > textured(eye, "/deepsky/").size());
        assertTrue(textured(spyglass, "/planets/").size() > textured(eye, "/planets/").size());
    }

    @Test
    void aCustomDsoIsDrawnWhenBrighterThanTheLimit() {
        ConfigurableDSO bright = new ConfigurableDSO();
        bright.texture = "crab";
        // Both DSOs keep the default position; only the one at 3.0 is drawn, not the one at 9.0.
        bright.magn = 3.0;
        ConfigurableDSO faint = new ConfigurableDSO();
        faint.texture = "ring";
        faint.magn = 9.0;
        CONFIG.customDSOs = List.of(bright, faint);
        List<Draw> draws = frame();
        assertEquals(1, textured(draws, "/crab.png").size());
        assertEquals(0, textured(draws, "/ring.png").size());
    }

    @Test
    void everyTextureAFrameBindsExists() {
        CONFIG.showConstellations = CONFIG.showEquatorialGrid = CONFIG.showEquator = CONFIG.showEcliptic = CONFIG.showZodiac = true;
        CLIENT.f_91074_.scoping = true;
        for (Draw draw : frame()) {
            if (draw.shader() == GameRenderer.m_172817_()) {
                // The texture location's two parts, joined under /assets/, must name a resource on
                // the class path.
                assertNotNull(getClass().getResource("/assets/" + draw.texture().m_135827_() + "/" + draw.texture().m_135815_()), draw.texture().toString());
            }
        }
    }
}
