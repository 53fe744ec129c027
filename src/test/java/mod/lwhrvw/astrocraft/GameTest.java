package mod.lwhrvw.astrocraft;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ReloadableResourceManager;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the mod once on the stand-in game, as the loader and the resource reload do, and before
 * each test puts back the default config, a world at midnight with a player, and the mod's data.
 */
abstract class GameTest {
    static final AstrocraftConfig CONFIG = Astrocraft.CONFIG;
    static final Minecraft CLIENT = Minecraft.m_91087_();
    private static boolean started = false;

    @BeforeEach
    void setUpGame() throws ReflectiveOperationException {
        AstrocraftConfig defaults = new AstrocraftConfig();
        // Every public instance field is copied from a fresh config, so one test's changes do not
        // carry into the next. Static fields are left alone.
        for (Field field : AstrocraftConfig.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) field.set(CONFIG, field.get(defaults));
        }
        CLIENT.f_91073_ = new ClientLevel(18000);
        CLIENT.f_91074_ = new LocalPlayer(0.0, 64.0, 0.0);
        CLIENT.f_91066_.cameraType = CameraType.FIRST_PERSON;
        // onInitialize runs once per test run, as the loader would run it. The resource reload and
        // data loads below run before every test.
        if (!started) {
            new Astrocraft().onInitialize();
            started = true;
        }
        reloadResources();
        new Astrocraft().loadConfigData();
        Astrocraft.loadRenderData();
    }

    static void reloadResources() {
        ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).reload(new ReloadableResourceManager());
    }

    // Moves the world to a day time and reloads what the renderer uses
    static void setTime(long dayTime) {
        CLIENT.f_91073_.dayTime = dayTime;
        Astrocraft.loadRenderData();
    }

    // A time of a solar eclipse with the sun well above the horizon, found near the new moons
    static long solarEclipse() {
        // Half a month in ticks, 24000 per day × monthLength / 2. A monthLength of 8 gives 96000.
        long halfMonth = Math.round(12000 * CONFIG.monthLength);
        // No upper bound: the search runs until some new moon gives an eclipse.
        for (long newMoon = 6000 + halfMonth; ; newMoon += 2 * halfMonth) {
            // dayTime is set directly while searching, and setTime only on a hit, so the render
            // data is reloaded once.
            for (long time = newMoon - 3000; time < newMoon + 3000; time += 20) {
                CLIENT.f_91073_.dayTime = time;
                // -0.2 on the solar altitude scale is 18 degrees by degrees(), so the sun is at
                // least that high.
                if (Astrocraft.getSolarUneclipsed() < 0.5F && Astrocraft.getSolarAltitude(CLIENT.f_91073_, 0.0F) > -0.2F) {
                    setTime(time);
                    return time;
                }
            }
        }
    }

    // One frame of the sky with an unturned camera, as MixinLevelRenderer hands it over
    static List<BufferUploader.Draw> frame() {
        Astrocraft.loadRenderData();
        // DRAWN is cleared first so the list holds only this frame's draws.
        BufferUploader.DRAWN.clear();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        // The identity matrix is the unturned camera, and 0 the tick delta.
        Star.render(builder, new Matrix4f(), 0.0F);
        return List.copyOf(BufferUploader.DRAWN);
    }

    // The textured draws whose texture path holds a part
    static List<BufferUploader.Draw> textured(List<BufferUploader.Draw> draws, String part) {
        return draws.stream().filter(draw -> draw.shader() == GameRenderer.m_172817_() && draw.texture().toString().contains(part)).toList();
    }

    // The coloured draws of a mode
    static List<BufferUploader.Draw> colored(List<BufferUploader.Draw> draws, VertexFormat.Mode mode) {
        return draws.stream().filter(draw -> draw.shader() == GameRenderer.m_172811_() && draw.mode() == mode).toList();
    }

    // The centres of the star quads of a frame
    static List<Vector3f> stars(List<BufferUploader.Draw> draws) {
        List<Vector3f> centres = new ArrayList<>();
        // The stars are taken as the first coloured quad draw of the frame.
        List<BufferBuilder.Vertex> vertices = colored(draws, VertexFormat.Mode.QUADS).get(0).vertices();
        // Each star is four consecutive vertices. A count not divisible by 4 makes subList throw.
        for (int i = 0; i < vertices.size(); i += 4) {
            centres.add(centre(vertices.subList(i, i + 4)));
        }
        return centres;
    }

    static Vector3f centre(List<BufferBuilder.Vertex> vertices) {
        Vector3f sum = new Vector3f();
        vertices.forEach(vertex -> sum.add(point(vertex)));
        return sum.div(vertices.size());
    }

    static Vector3f centre(BufferUploader.Draw draw) {
        return centre(draw.vertices());
    }

    static Vector3f point(BufferBuilder.Vertex vertex) {
        return new Vector3f(vertex.x(), vertex.y(), vertex.z());
    }

    // Degrees between two directions
    static double angle(Vector3f a, Vector3f b) {
        return Math.toDegrees(a.angle(b));
    }

    // Degrees above the horizon
    static double altitude(Vector3f direction) {
        // Dividing by the length means the direction need not be normalised.
        return Math.toDegrees(Math.asin(direction.y / direction.length()));
    }

    // The altitude in degrees from what getSolarAltitude and getLunarAltitude give
    static double degrees(float altitude) {
        // Turns are shifted a quarter and scaled, so 0.0 gives 90 degrees and -0.25 gives 0.
        return (altitude + 0.25) * 360.0;
    }
}
