/*
 * Saves the config through the Mod Menu screen and checks three effects: the JSON file on disk,
 * the new observer planet, and a star reload that adds the custom star to the next frame. A fresh
 * serializer then reads the file back, and after the file is overwritten with broken JSON it reads
 * the defaults.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.gui.ConfigScreen;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.config.AstrocraftModMenu;

import org.junit.jupiter.api.Test;

class ConfigSaveTest extends GameTest {
    @Test
    void savingWritesTheFileAndReloadsPlanetsAndStars() throws Exception {
        ConfigScreen screen = (ConfigScreen) new AstrocraftModMenu().getModConfigScreenFactory().create(null);
        int stars = stars(frame()).size();
        // The result is thrown away; this read comes first so that the true read after the save
        // reflects the save and not the setup.
        Astrocraft.shouldReloadStars();
        CONFIG.observerPlanet = "Mars";
        AstrocraftConfig.Star star = new AstrocraftConfig.Star();
        // At magnitude 1.0 the custom star is drawn, so the frame grows by exactly one star quad.
        star.magn = 1.0;
        CONFIG.customStars = List.of(star);
        screen.save();

        assertTrue(Files.readString(Path.of("config", "astrocraft.json")).contains("\"observerPlanet\": \"Mars\""));
        assertSame(Astrocraft.searchPlanets("Mars"), Astrocraft.getObserver());
        Star.setCameraPoint();
        assertTrue(Astrocraft.shouldReloadStars());
        assertEquals(stars + 1, stars(frame()).size());

        // A new start reads the file back, and an unreadable one gives the defaults
        GsonConfigSerializer<AstrocraftConfig> serializer = new GsonConfigSerializer<>(AstrocraftConfig.class.getAnnotation(Config.class), AstrocraftConfig.class);
        assertEquals("Mars", serializer.deserialize().observerPlanet);
        // A cut-off array is not valid JSON, and the serializer answers with a new default config,
        // whose observerPlanet is "Earth".
        Files.writeString(Path.of("config", "astrocraft.json"), "{\"observerPlanet\": [");
        assertEquals("Earth", serializer.deserialize().observerPlanet);
    }
}
