package mod.lwhrvw.astrocraft.example;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import me.shedaniel.autoconfig.gui.ConfigScreen;

import mod.lwhrvw.astrocraft.Astrocraft;
import mod.lwhrvw.astrocraft.MathFuncs;
import mod.lwhrvw.astrocraft.Star;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraftforge.fml.common.Mod;

import org.eldevex.generated.astrocraft_xSKGF.Entrypoint_astrocraft;
import org.joml.Vector3f;

/**
 * Starts the mod on the stand-in game and draws one frame of its sky, doing the host's part and no
 * more: the loaders construct the entry classes and call the entry points, the resource reload
 * runs the mod's listener, and LevelRenderer.renderSky hands the frame to Star.render as
 * MixinLevelRenderer does in the game.
 *
 * <p>Arguments, all optional: the day time (18000, midnight), the latitude (-30), the observer
 * planet (Earth) and "overlays" to switch the overlays on.</p>
 */
public class Example {
    public static void main(String[] args) throws Exception {
        // A first argument that is not a whole number throws NumberFormatException before anything
        // starts.
        long dayTime = args.length > 0 ? Long.parseLong(args[0]) : 18000;

        // The loaders: Forge constructs the class that carries @Mod, Fabric reads fabric.mod.json
        Mod forge = Entrypoint_astrocraft.class.getAnnotation(Mod.class);
        // Constructing the class that carries @Mod is all Forge is asked to do here, so the
        // instance is not kept.
        new Entrypoint_astrocraft();
        // Only the first class listed under "main" and under "modmenu" is loaded. Without
        // fabric.mod.json on the classpath the stream is null and the reader constructor throws.
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Example.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        ModInitializer main = (ModInitializer) Class.forName(entrypoints.getAsJsonArray("main").get(0).getAsString()).getConstructor().newInstance();
        main.onInitialize();
        // The reload comes after onInitialize, the order the loader keeps.
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(new ReloadableResourceManager());

        // The player changes the settings on Mod Menu's config screen and saves them
        ModMenuApi menu = (ModMenuApi) Class.forName(entrypoints.getAsJsonArray("modmenu").get(0).getAsString()).getConstructor().newInstance();
        // The screen is made before the settings change and saved after them, as a player would do
        // it. The parent screen is null.
        ConfigScreen screen = (ConfigScreen) menu.getModConfigScreenFactory().create(null);
        Astrocraft.CONFIG.latitude = args.length > 1 ? Double.parseDouble(args[1]) : -30.0;
        Astrocraft.CONFIG.observerPlanet = args.length > 2 ? args[2] : "Earth";
        boolean overlays = args.length > 3 && args[3].equals("overlays");
        // The chained assignment gives all three flags the same value.
        Astrocraft.CONFIG.showConstellations = Astrocraft.CONFIG.showEquatorialGrid = Astrocraft.CONFIG.showEquator = overlays;
        Astrocraft.CONFIG.showEcliptic = Astrocraft.CONFIG.showZodiac = overlays;
        screen.save();

        // A world and a player, then one frame of the sky with an unturned camera
        Minecraft client = Minecraft.m_91087_();
        // The level and the player are in place before the frame is drawn.
        client.f_91073_ = new ClientLevel(dayTime);
        client.f_91074_ = new LocalPlayer(0.0, 64.0, 0.0);
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        // A tickDelta of 0 makes the meteors use the world time itself.
        Star.render(builder, new PoseStack().m_85850_().m_252922_(), 0.0F);

        ClientLevel level = client.f_91073_;
        System.out.printf("Mod %s started; day time %d, latitude %.1f, observer %s, overlays %s%n", forge.value(), dayTime, Astrocraft.getLatitude(),
                Astrocraft.CONFIG.observerPlanet, overlays ? "on" : "off");
        // The phase is folded into 0..180 from full. For example, 350 gives mod(530, 360) = 170,
        // and |170 - 180| = 10 degrees.
        System.out.printf("Sun altitude %.1f deg, moon altitude %.1f deg, lunar phase %.0f deg from full, light %.2f, star brightness %.2f, visibility %.2f%n",
                degrees(Astrocraft.getSolarAltitude(level, 0.0F)), degrees(Astrocraft.getLunarAltitude(level, 0.0F)),
                Math.abs(MathFuncs.mod(Astrocraft.getPhaseAngle() + 180.0, 360.0) - 180.0), Star.getSurfaceBrightness(), Star.getStarBrightness(), Astrocraft.getVisibility());

        System.out.println("Draws by texture and mode: draws, vertices");
        // A TreeMap prints the groups in key order. Per key, slot 0 counts draws and slot 1 counts
        // vertices.
        Map<String, int[]> groups = new TreeMap<>();
        for (BufferUploader.Draw draw : BufferUploader.DRAWN) {
            // Draws made without the textured shader are grouped together under "(colour)", split
            // only by mode.
            int[] group = groups.computeIfAbsent((textured(draw) ? draw.texture().toString() : "(colour)") + " " + draw.mode(), key -> new int[2]);
            group[0]++;
            group[1] += draw.vertices().size();
        }
        groups.forEach((key, group) -> System.out.printf("  %-55s %3d %6d%n", key, group[0], group[1]));

        System.out.println("Bodies, sun and moon drawn: texture, colour, size");
        for (BufferUploader.Draw draw : BufferUploader.DRAWN) {
            // Only textures under "/planets/" are listed: the bodies, the sun, the moon and the
            // rings.
            if (textured(draw) && draw.texture().toString().contains("/planets/")) {
                float[] color = draw.shaderColor();
                System.out.printf("  %-45s %.2f %.2f %.2f %.2f  %.3f deg%n", draw.texture(), color[0], color[1], color[2], color[3], size(draw));
            }
        }
    }

    private static boolean textured(BufferUploader.Draw draw) {
        // A draw counts as textured only when it used the shader Star sets for textured quads.
        return draw.shader() == GameRenderer.m_172817_();
    }

    // The altitude in degrees from getSolarAltitude's turns less a quarter
    private static double degrees(float altitude) {
        // An altitude of -0.25 gives 0 degrees (the horizon), and 0 gives 90 (the zenith).
        return (altitude + 0.25) * 360.0;
    }

    // The angle a quad's side spans, seen from the camera
    private static double size(BufferUploader.Draw draw) {
        // The first two vertices are adjacent corners of a quad. Their angle, seen from the
        // origin, is the span of one side.
        Vector3f a = new Vector3f(draw.vertices().get(0).x(), draw.vertices().get(0).y(), draw.vertices().get(0).z());
        Vector3f b = new Vector3f(draw.vertices().get(1).x(), draw.vertices().get(1).y(), draw.vertices().get(1).z());
        return Math.toDegrees(a.angle(b));
    }
}
