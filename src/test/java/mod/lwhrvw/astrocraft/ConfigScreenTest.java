/*
 * Builds the config screen as Mod Menu does and checks its parent, the order of its tabs, which
 * tab holds which option key, and that the English language file has every key the screen
 * translates. With enableConfigMenu off, no factory is returned at all.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.util.List;

import me.shedaniel.autoconfig.gui.ConfigScreen;

import mod.lwhrvw.astrocraft.config.AstrocraftModMenu;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends GameTest {
    private static final String OPTION = "text.autoconfig.astrocraft.option.";

    @Test
    void modMenuOpensTheScreenByTabsWithItsText() {
        Screen parent = new Screen();
        ConfigScreen screen = (ConfigScreen) new AstrocraftModMenu().getModConfigScreenFactory().create(parent);

        assertSame(parent, screen.getParent());
        // List.copyOf keeps the map's iteration order, so this checks the order of the tabs as
        // well as their names.
        assertEquals(List.of("general", "stars", "deepsky", "planets", "overlay", "misc", "advanced"), List.copyOf(screen.getTabs().keySet()));
        assertTrue(screen.getTabs().get("planets").contains(OPTION + "observerPlanet"));
        // The top-level observerPlanet key is on the planets tab, but the nested key planets.seed
        // must not be.
        assertFalse(screen.getTabs().get("planets").contains(OPTION + "planets.seed"));
        JsonObject lang = StartTest.json("/assets/astrocraft/lang/en_us.json");
        for (String key : screen.getTranslationKeys()) {
            assertTrue(lang.has(key), key);
        }
    }

    @Test
    void noScreenWhileTheMenuIsOff() {
        CONFIG.enableConfigMenu = false;
        assertNull(new AstrocraftModMenu().getModConfigScreenFactory());
    }
}
