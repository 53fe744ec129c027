/*
 * Runs the client resource reload with the full files, with asteroids switched off, with a
 * malformed asteroid list and with the star file missing. It checks the drawn stars, the
 * constellation line vertices and which planets searchPlanets finds.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;

import org.junit.jupiter.api.Test;

class ReloadTest extends GameTest {
    private static int lines(List<BufferUploader.Draw> draws) {
        // Sums the vertices over all line draws, where SkyFrameTest's helper counts the draws.
        return colored(draws, VertexFormat.Mode.DEBUG_LINES).stream().mapToInt(draw -> draw.vertices().size()).sum();
    }

    private String[] resource(String name) throws IOException {
        return new String(getClass().getResourceAsStream("/assets/astrocraft/" + name).readAllBytes(), StandardCharsets.UTF_8).split("\n");
    }

    @Test
    void theReloadLoadsTheCatalogueTheConstellationsAndTheAsteroids() throws Exception {
        CONFIG.showConstellations = true;
        // Meteors are off so that their lines add nothing to the constellation vertex count.
        CONFIG.enableMeteors = false;
        reloadResources();

        List<BufferUploader.Draw> draws = frame();
        assertEquals(resource("stars").length, stars(draws).size());
        int segments = 0;
        for (String line : resource("constellations.txt")) {
            // Each line starts with its number of segments, and each segment takes two line
            // vertices.
            segments += Integer.parseInt(line.split(" ")[0]);
        }
        assertEquals(2 * segments, lines(draws));
        Planet ceres = Astrocraft.searchPlanets("Ceres");
        assertNotSame(Astrocraft.searchPlanets("Earth"), ceres);
        assertSame(Astrocraft.searchPlanets("Sun"), ceres.getParent());

        CONFIG.enableAsteroids = false;
        reloadResources();
        // searchPlanets gives Earth back for a name it lacks, so this shows Ceres is gone.
        assertSame(Astrocraft.searchPlanets("Earth"), Astrocraft.searchPlanets("Ceres"));
    }

    @Test
    void aMalformedAsteroidLineDropsThemAll() {
        // The second line has three of the first line's eight fields, and the whole list is
        // dropped, Ceres included.
        Astrocraft.loadAsteroids(new ByteArrayInputStream("Ceres 3.33 0.12 939.4 2.7666 4.602 0.0786 10.59\nVesta 3.2 0.32\n".getBytes(StandardCharsets.UTF_8)));
        Astrocraft.loadPlanets();
        assertSame(Astrocraft.searchPlanets("Earth"), Astrocraft.searchPlanets("Ceres"));
    }

    @Test
    void aMissingFileIsSkipped() {
        ResourceManager withoutStars = location -> {
            if (location.toString().equals("astrocraft:stars")) throw new FileNotFoundException(location.toString());
            return new ReloadableResourceManager().m_215595_(location);
        };
        // Empties the stars the setup loaded, so the zero below shows the missing file was skipped
        // rather than old stars kept.
        Star.loadFixedStars(new ByteArrayInputStream(new byte[0]));
        CONFIG.showConstellations = true;
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(withoutStars);

        List<BufferUploader.Draw> draws = frame();
        assertEquals(0, stars(draws).size());
        assertTrue(lines(draws) > 0);
        // The asteroids still load after the star file fails, so Vesta is found.
        assertNotSame(Astrocraft.searchPlanets("Earth"), Astrocraft.searchPlanets("Vesta"));
    }
}
