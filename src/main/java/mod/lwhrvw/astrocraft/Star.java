package mod.lwhrvw.astrocraft;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.function.Consumer;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.deepsky.DSRenderer;
import mod.lwhrvw.astrocraft.deepsky.SkyboxRenderer;
import mod.lwhrvw.astrocraft.meteors.Meteor;
import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;
import mod.lwhrvw.astrocraft.overlays.ConstellationRenderer;
import mod.lwhrvw.astrocraft.overlays.GridRenderer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;

/**
 * The stars (the catalogue and the config's custom ones), the sky's brightness, and the sky frame
 * that draws everything.
 *
 * <p>
 * The sky frame is the one Line and DSRenderer draw in: a place at RA and Dec lies at distance 100
 * along (-sin Dec, cos(RA - T) cos Dec, -sin(RA - T) cos Dec), T the tropical angle, so the sun
 * (at RA T) is on +Y and the north celestial pole on -X. The sky matrix turns that frame by the
 * sun's hour angle about the pole, tilts the pole up by the latitude and turns it to the north.
 * </p>
 */
public class Star {
    private static final AstrocraftConfig CONFIG = Astrocraft.CONFIG;
    private static final float DISTANCE = 100.0F;
    private static final ResourceLocation RINGS = ResourceLocation.m_214293_(Astrocraft.MOD_ID, "textures/planets/rings.png");

    private static final List<Star> fixedStars = new ArrayList<>();     // The catalogue
    private static final List<Star> customStars = new ArrayList<>();    // The config's stars
    /**
     * initRenderer rebuilds this list, and render draws it every frame.
     */
    private static final List<Sprite> sprites = new ArrayList<>();      // The frame's stars and bodies
    private static Vector3d cameraPoint = new Vector3d();
    private static Planet moon;                                         // The sky's moon, or null
    private static float sunSize, moonSize;                             // Their half sizes

    private final double ra;
    private final double de;
    private final double magn;
    private final float red, green, blue;
    /**
     * This is set only for a custom star with a positive distance.
     */
    private final FixedStar body;           // For a star with a distance, seen from the camera point

    /**
     * One quad of the sky: where it stands (a matrix from place), its half size at distance 100,
     * its colour and its texture (null for a plain coloured quad).
     */
    private record Sprite(Matrix4f place, float size, float red, float green, float blue, float alpha, ResourceLocation texture, boolean rings) {}

    private Star(double ra, double de, double magn, float red, float green, float blue, FixedStar body) {
        this.ra = ra;
        this.de = de;
        this.magn = magn;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.body = body;
    }

    // Reads the catalogue, one star a line: RA, Dec (degrees), magnitude, red, green, blue (0..255)
    public static void loadFixedStars(InputStream stream) {
        // Clearing first keeps a reload from doubling the catalogue.
        fixedStars.clear();
        Scanner scanner = new Scanner(stream);
        while (scanner.hasNextLine()) {
            // Fields are split on single spaces: a double space leaves an empty field, which fails
            // to parse, and fewer than six fields throws.
            String[] data = scanner.nextLine().split(" ");
            double magn = Double.parseDouble(data[2]);
            // Stars at or above the spyglass limit are dropped at load, so a higher limit only
            // shows more after a reload.
            if (magn < CONFIG.spyglassMagnitudeLimit) {
                fixedStars.add(new Star(Double.parseDouble(data[0]), Double.parseDouble(data[1]), magn,
                        Integer.parseInt(data[3]) / 255.0F, Integer.parseInt(data[4]) / 255.0F, Integer.parseInt(data[5]) / 255.0F, null));
            }
        }
    }

    public static void loadCustomStars() {
        customStars.clear();
        // The list is cleared before the check, so turning custom stars off empties it.
        if (!CONFIG.enableCustomStars) return;
        for (AstrocraftConfig.Star star : CONFIG.customStars) {
            // A star with a distance (AU) stands where it is seen from Earth at its magnitude
            FixedStar body = star.dist <= 0.0 ? null : new FixedStar(star.name, star.magn - 5.0 * Math.log10(star.dist / Planet.PARSEC_AU / 10.0), 0.0, star.ra, star.de, star.dist, star.color);
            customStars.add(new Star(star.ra, star.de, star.magn, star.color.getRed(), star.color.getGreen(), star.color.getBlue(), body));
        }
    }

    public static void setCameraPoint() {
        cameraPoint = Astrocraft.getObserver().getPosition();
    }

    // Whether the observer has moved more than 1 AU from the camera point
    public static boolean cameraShouldReload() {
        // Only a move of more than 1 AU counts, so moving over a planet's surface does not.
        return Astrocraft.getObserver().getPosition().distance(cameraPoint) > 1.0;
    }

    // Builds the frame's stars and bodies, as seen from the camera point
    public static void initRenderer() {
        double limit = Astrocraft.getMagnitudeLimit() + Astrocraft.getSpyglassMagnitudeBonus();
        // Cleared first so the frame never keeps sprites from the last camera point.
        sprites.clear();
        if (CONFIG.enableRealStars) fixedStars.forEach(star -> star.addSprite(limit));
        customStars.forEach(star -> star.addSprite(limit));
        if (CONFIG.enablePlanets) Astrocraft.getPlanets().forEach(planet -> addBodies(planet, limit));

        // The sun looks like the star of the observer's system, the moon like its planet's first moon
        Planet home = Astrocraft.getObserverPlanet();
        sunSize = discSize(home.getRoot());
        // The filter keeps the observer on the planet's globe from being taken as the moon. With
        // no other satellite, moon is null and no moon is drawn.
        moon = home.getSatellites().stream().filter(satellite -> !(satellite instanceof GlobeObserver)).findFirst().orElse(null);
        moonSize = moon == null ? 0.0F : discSize(moon);
    }

    // The half size at distance 100 of a body's disc seen from the camera point
    private static float discSize(Planet planet) {
        // Half the angle is taken, because the size is a half size: 0.533 degrees gives 100 ·
        // tan(0.2667 degrees) ≈ 0.465.
        return (float) (DISTANCE * MathFuncs.tan(planet.getAngularSize(cameraPoint) / 2.0));
    }

    private void addSprite(double limit) {
        double ra = this.ra, de = this.de, magn = this.magn;
        if (body != null) {
            Vector3d toStar = body.getPosition().sub(cameraPoint);
            // A star with a distance is re-placed from the camera point, so a near star shifts as
            // the observer moves.
            ra = ra(toStar);
            de = de(toStar);
            magn = body.getApparentMagnitude(cameraPoint);
        }
        if (magn < limit) {
            boolean color = CONFIG.enableStarColor;
            // With star colour off, every star is white.
            sprites.add(new Sprite(place(ra, de), starSize(magn, limit), color ? red : 1.0F, color ? green : 1.0F, color ? blue : 1.0F, starAlpha(magn, limit), null, false));
        }
    }

    /**
     * Adds a body and its satellites, but not the observer, its planet and that planet's
     * satellites (the sky's moon stands for them), a body without a colour (the fallback Earth, a
     * place to stand), and, while preventSunStarRendering, the star the observer's system orbits
     * (the sky's sun stands for it).
     */
    private static void addBodies(Planet planet, double limit) {
        Planet home = Astrocraft.getObserverPlanet();
        // A hidden body still passes its satellites on, so the root star can be hidden while its
        // planets are drawn.
        boolean hidden = planet == Astrocraft.getObserver() || planet == home || planet.getParent() == home || planet.getColor() == null
                || (CONFIG.preventSunStarRendering && planet == home.getRoot());
        double magn = planet.getApparentMagnitude(cameraPoint);
        if (!hidden && magn < limit) {
            Vector3d toBody = planet.getPosition().sub(cameraPoint);
            // A far body is never smaller than a star of its magnitude, and a near one shows its
            // real disc.
            float size = Math.max(starSize(magn, limit), discSize(planet));
            sprites.add(sprite(place(ra(toBody), de(toBody)), planet, size, starAlpha(magn, limit)));
        }
        for (Planet satellite : planet.getSatellites()) {
            addBodies(satellite, limit);
        }
    }

    private static Sprite sprite(Matrix4f place, Planet planet, float size, float alpha) {
        AstrocraftConfig.Color color = planet.getColor();
        ResourceLocation texture = planet.getTexture() == Planet.Texture.NONE ? null
                : ResourceLocation.m_214293_(Astrocraft.MOD_ID, "textures/planets/" + planet.getTexture().name().toLowerCase(Locale.ROOT) + ".png");
        return new Sprite(place, size, color.getRed(), color.getGreen(), color.getBlue(), alpha, texture, planet.hasRings());
    }

    // Brighter stars are larger and more opaque
    private static float starSize(double magn, double limit) {
        // With baseSize 1, a star at the limit has half size 0.25, and one 2 magnitudes brighter
        // has 0.25 · 1.6 = 0.4.
        return (float) (CONFIG.baseSize * 0.25 * (1.0 + 0.3 * (limit - magn)));
    }

    private static float starAlpha(double magn, double limit) {
        // Alpha is 0.3 at the limit and reaches 1 at about 4.67 magnitudes brighter.
        return (float) MathFuncs.clamp(0.3 + 0.15 * (limit - magn), 0.0, 1.0);
    }

    private static double ra(Vector3d direction) {
        return Math.toDegrees(Math.atan2(direction.y, direction.x));
    }

    private static double de(Vector3d direction) {
        // Dividing by the length allows a direction of any length. A zero vector gives NaN.
        return Math.toDegrees(Math.asin(direction.z / direction.length()));
    }

    // The matrix that takes the point (0, -100, 0) of a quad to its RA and Dec, as in DSRenderer
    private static Matrix4f place(double ra, double de) {
        // When ra equals the tropical angle the first turn is 180 degrees, which puts the sun's
        // place on +Y, as the class note gives.
        return new Matrix4f()
                .rotate(Axis.f_252529_.m_252977_((float) (180.0 - ra + Astrocraft.getTropicalAngle())))
                .rotate(Axis.f_252393_.m_252977_((float) de));
    }

    // The unit vector towards an RA and Dec in the sky frame
    public static Vector3d getSkyDirection(double ra, double de) {
        // A unit point is turned, so the result has unit length.
        return new Vector3d(place(ra, de).transformPosition(new Vector3f(0.0F, -1.0F, 0.0F)));
    }

    // Daylight from 0 to 1 from the mod's solar altitude
    public static double getSkyBrightness() {
        return daylight(Astrocraft.getSolarAltitude(Astrocraft.getWorld(), 0.0F), 0.5F);
    }

    // Brightness of the stars from 0 to 0.5, the inverse of daylight
    public static float getStarBrightness() {
        // Without a normal atmosphere the stars keep half brightness even by day.
        if (!Astrocraft.getObserver().hasNormalAtmosphere()) return 0.5F;
        return (float) (0.5 * (1.0 - getSkyBrightness() * Astrocraft.getSolarUneclipsed()));
    }

    // The light on the ground from 0 to 1: the brighter of the sun and the moon
    public static double getSurfaceBrightness() {
        ClientLevel world = Astrocraft.getWorld();
        // The light settings are percentages, so 100 leaves full daylight.
        double sun = daylight(Astrocraft.getSolarAltitude(world, 0.0F), 0.2F) * Astrocraft.getSolarUneclipsed() * 0.01 * CONFIG.sunLight;
        double moon = daylight(Astrocraft.getLunarAltitude(world, 0.0F), 0.2F) * getLunarIllumination() * Astrocraft.getLunarUneclipsed() * 0.01 * CONFIG.moonLight;
        return Math.max(sun, moon);
    }

    // The light of a body at an altitude (as getSolarAltitude gives it), 0 to 1
    private static double daylight(float altitude, float offset) {
        // At the horizon (altitude -0.25) the cosine is 0, leaving just the offset. With 0.2, the
        // light fades to 0 about 5.7 degrees below the horizon and reaches 1 once the cosine is
        // 0.4.
        return Mth.m_14036_(Mth.m_14089_(altitude * ((float) Math.PI * 2.0F)) * 2.0F + offset, 0.0F, 1.0F);
    }

    // The moon's lit fraction, 1 at full moon
    private static float getLunarIllumination() {
        // A phase angle of 0 gives 1, 90 gives 0.5, and 180 gives 0.
        return (float) ((Math.cos(Math.toRadians(Astrocraft.getPhaseAngle())) + 1.0) / 2.0);
    }

    // Draws one frame of the sky
    public static void render(BufferBuilder bufferBuilder, Matrix4f pose, float tickDelta) {
        // Reloading first lets the whole frame use current data.
        if (Astrocraft.shouldReloadStars()) Astrocraft.loadRenderData();

        // The turns post-multiply, so a vertex gets the hour angle first and the -90 turn last.
        Matrix4f sky = new Matrix4f(pose)
                .rotate(Axis.f_252436_.m_252977_(-90.0F))
                .rotate(Axis.f_252393_.m_252977_((float) Astrocraft.getLatitude()))
                .rotate(Axis.f_252529_.m_252977_((float) Astrocraft.getSolarHourAngle()));

        RenderSystem.setShader(GameRenderer::m_172817_);
        if (CONFIG.enableSkybox) SkyboxRenderer.render(bufferBuilder, sky);
        if (CONFIG.enableDSO) DSRenderer.renderAll(bufferBuilder, sky, DISTANCE);

        // The stars and plain bodies in one draw, the textured bodies one by one
        float visibility = Astrocraft.getVisibility();
        // All plain sprites share one draw. Visibility scales them through the shader colour,
        // while each vertex keeps its own alpha.
        drawColored(bufferBuilder, sky, sprites.stream().filter(sprite -> sprite.texture() == null).toList(), visibility);
        sprites.stream().filter(sprite -> sprite.texture() != null).forEach(sprite -> drawTextured(bufferBuilder, sky, sprite, visibility));

        // The sun at RA T, the moon at the phase angle plus 180 from it
        double tropical = Astrocraft.getTropicalAngle();
        float clearness = Astrocraft.getClearness();
        Planet star = Astrocraft.getObserverPlanet().getRoot();
        // The sun's place comes from the tropical angle and the cached declination, not from the
        // star's position. drawSprite passes alpha 1, so clearness alone sets its alpha.
        drawSprite(bufferBuilder, sky, sprite(place(tropical, Astrocraft.getSolarDeclinationCached()), star, sunSize, clearness));

        float lit = getLunarIllumination();
        // When hideNewMoon is on, a moon less than 2% lit is not drawn.
        if (moon != null && !(CONFIG.hideNewMoon && lit < 0.02F)) {
            float size = (float) (moonSize * Astrocraft.getLunarScaleCached());
            // A full moon (phase 0) stands at T - 180, opposite the sun, and phase 180 puts it
            // with the sun.
            double moonRA = tropical - Astrocraft.getPhaseAngle() - 180.0;
            drawSprite(bufferBuilder, sky, sprite(place(moonRA, Astrocraft.getLunarDeclinationCached()), moon, size, lit * Astrocraft.getLunarUneclipsed() * clearness));
        }

        // The shader and a white colour are reset because the body draws leave their own shader
        // colour set, which would tint the meteors and overlays.
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        if (CONFIG.enableMeteors) {
            // The fraction of a tick smooths meteor motion between ticks.
            double time = Astrocraft.getWorldTime() + tickDelta;
            List<Meteor> meteors = MeteorGenerator.getActive(time);
            draw(bufferBuilder, VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_, buffer -> meteors.forEach(meteor -> meteor.renderLine(buffer, sky, time)));
            draw(bufferBuilder, VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_, buffer -> meteors.forEach(meteor -> meteor.renderTriangle(buffer, sky, time)));
        }

        if (CONFIG.showConstellations) drawLines(bufferBuilder, buffer -> ConstellationRenderer.render(buffer, sky));
        if (CONFIG.showEquatorialGrid) drawLines(bufferBuilder, buffer -> GridRenderer.renderEquatorialGrid(buffer, sky));
        if (CONFIG.showEquator) drawLines(bufferBuilder, buffer -> GridRenderer.renderEquator(buffer, sky));
        if (CONFIG.showEcliptic) drawLines(bufferBuilder, buffer -> GridRenderer.renderEcliptic(buffer, sky));
        if (CONFIG.showZodiac) drawLines(bufferBuilder, buffer -> GridRenderer.renderZodiac(buffer, sky));
    }

    private static void draw(BufferBuilder bufferBuilder, VertexFormat.Mode mode, VertexFormat format, Consumer<BufferBuilder> vertices) {
        vertices.accept(VersionUtils.setupBuffer(bufferBuilder, mode, format));
        // Each draw is ended and uploaded at once, so the shader state set just before it applies
        // to that draw only.
        BufferUploader.m_231202_(bufferBuilder.m_231175_());
    }

    private static void drawLines(BufferBuilder bufferBuilder, Consumer<BufferBuilder> vertices) {
        draw(bufferBuilder, VertexFormat.Mode.DEBUG_LINES, DefaultVertexFormat.f_85815_, vertices);
    }

    private static void drawSprite(BufferBuilder bufferBuilder, Matrix4f sky, Sprite sprite) {
        if (sprite.texture() == null) drawColored(bufferBuilder, sky, List.of(sprite), 1.0F);
        else drawTextured(bufferBuilder, sky, sprite, 1.0F);
    }

    private static void drawColored(BufferBuilder bufferBuilder, Matrix4f sky, List<Sprite> list, float alpha) {
        RenderSystem.setShader(GameRenderer::m_172811_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        draw(bufferBuilder, VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_, buffer -> list.forEach(sprite -> quad(buffer, sky, sprite, 1.0F, false)));
    }

    private static void drawTextured(BufferBuilder bufferBuilder, Matrix4f sky, Sprite sprite, float alpha) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(sprite.red(), sprite.green(), sprite.blue(), sprite.alpha() * alpha);
        RenderSystem.setShaderTexture(0, sprite.texture());
        draw(bufferBuilder, VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_, buffer -> quad(buffer, sky, sprite, 1.0F, true));
        if (sprite.rings()) {
            RenderSystem.setShaderTexture(0, RINGS);
            // The rings share the body's place at 2.5 times its size and are drawn after it, so
            // they lie over the disc.
            draw(bufferBuilder, VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_, buffer -> quad(buffer, sky, sprite, 2.5F, true));
        }
    }

    // A square facing the observer at distance 100, in the corner order of DSRenderer
    private static void quad(BufferBuilder bufferBuilder, Matrix4f sky, Sprite sprite, float scale, boolean textured) {
        Matrix4f matrix = new Matrix4f(sky).mul(sprite.place());
        float size = sprite.size() * scale;
        // The corners map to texture coordinates with v flipped: (-1, 1) gets (0, 0) and (1, -1)
        // gets (1, 1).
        for (float[] corner : new float[][] {{-1, 1}, {1, 1}, {1, -1}, {-1, -1}}) {
            // Each quad lies in the plane y = -100 of its place matrix, spread by the half size
            // along x and z.
            VertexConsumer vertex = bufferBuilder.m_252986_(matrix, corner[0] * size, -DISTANCE, corner[1] * size);
            if (textured) vertex.m_7421_((corner[0] + 1.0F) / 2.0F, (1.0F - corner[1]) / 2.0F);
            else vertex.m_85950_(sprite.red(), sprite.green(), sprite.blue(), sprite.alpha());
            VersionUtils.nextVertex(bufferBuilder);
        }
    }
}
