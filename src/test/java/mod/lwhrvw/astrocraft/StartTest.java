/*
 * Starts the mod as both loaders would, with the client fields f_91073_ and f_91074_ cleared.
 * Before that it checks the mod id in fabric.mod.json and in @Mod, and that every listed client
 * mixin class loads. Afterwards it expects a config file, two planets, Earth as the observer and a
 * meteor within a day.
 */
package mod.lwhrvw.astrocraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;

import net.fabricmc.api.ModInitializer;
import net.minecraftforge.fml.common.Mod;

import org.eldevex.generated.astrocraft_xSKGF.Entrypoint_astrocraft;
import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
    static JsonObject json(String resource) {
        // Reads a classpath resource as UTF-8 JSON; a missing resource gives a null stream, on
        // which InputStreamReader throws NullPointerException.
        return JsonParser.parseReader(new InputStreamReader(StartTest.class.getResourceAsStream(resource), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    void theLoadersStartTheModBeforeAnyWorld() throws Exception {
        JsonObject mod = json("/fabric.mod.json");
        assertEquals(Astrocraft.MOD_ID, mod.get("id").getAsString());
        assertEquals(Astrocraft.MOD_ID, Entrypoint_astrocraft.class.getAnnotation(Mod.class).value());
        for (JsonElement mixin : json("/astrocraft.mixins.json").getAsJsonArray("client")) {
            Class.forName("mod.lwhrvw.astrocraft.mixin." + mixin.getAsString());
        }

        CLIENT.f_91073_ = null;
        CLIENT.f_91074_ = null;
        new Entrypoint_astrocraft();
        // The first main entrypoint in fabric.mod.json is built by its no-argument constructor.
        String main = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();

        assertTrue(Files.exists(Path.of("config", "astrocraft.json")));
        assertEquals(2, Astrocraft.getPlanets().size());
        assertSame(Astrocraft.searchPlanets("Earth"), Astrocraft.getObserver());
        boolean meteor = false;
        // Steps one tick at a time from -18000 to 5999 and stops at the first active meteor.
        for (int time = -18000; time < 6000 && !meteor; time++) {
            meteor = !MeteorGenerator.getActive(time).isEmpty();
        }
        assertTrue(meteor);
    }
}
