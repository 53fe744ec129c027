package mod.lwhrvw.astrocraft;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Scanner;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import mod.lwhrvw.astrocraft.config.AstrocraftConfig;
import mod.lwhrvw.astrocraft.meteors.MeteorGenerator;
import mod.lwhrvw.astrocraft.mixin.MixinBiomeAccess;
import mod.lwhrvw.astrocraft.overlays.ConstellationRenderer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

public class Astrocraft implements ModInitializer {

	public static final String MOD_ID = "astrocraft";
	public static final String MOD_NAME = "Astrocraft";

	// The autoconfig instance
	public static final AstrocraftConfig CONFIG = AutoConfig.register(AstrocraftConfig.class, GsonConfigSerializer::new).getConfig();
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	private static boolean reloadStars = false;			// Set when the config is saved to force a reload
	private static double tropicalAngle = 0.0;			// The sun's angle along the ecliptic
	private static double solarDeclination = 0.0;		// The declination used by the renderer
	private static double lunarDeclination = 0.0;		// The declination used by the renderer
	private static double lunarScale = 1.0;
	private static int lastTS = 0;						// The last update time stamp
	private static boolean usingSpyglass = false;		// The zoom state of the spyglass (must re-render on change)
	private static ArrayList<Planet> planets = new ArrayList<>();	// The full planets list
	private static ArrayList<Planet> asteroids = new ArrayList<>();	// The asteroids list (appended to planets)
	private static Planet observerPlanet, observer;		// The observer's planet and the observer itself

	public static void log(Level level, String message) {
		LOGGER.atLevel(level).log("[" + MOD_NAME + "] {}", message);
	}
	
	public static void log(String message) {
		log(Level.INFO, message);
	}

	// Find a planet by name
	public static Planet searchPlanets(String name) {
		// Both an empty name and an unmatched name resolve to Earth, which loadPlanets always adds
		// under the sun.
		if (name.equals("")) return searchPlanets("Earth");
		for (Planet planet : planets) {
			Planet result = planet.search(name);
			if (result != null) return result;
		}
		return searchPlanets("Earth");
	}

	// Loads the asteroids from a resource stream
	public static void loadAsteroids(InputStream stream) {

		// Cleared first so a resource reload replaces the list rather than appending to it.
		asteroids.clear();

		try (Scanner scanner = new Scanner(stream)){
			while (scanner.hasNextLine()) {
				String line = scanner.nextLine();
				// Each line must have eight space-separated fields: name, magnitude, slope,
				// diameter, semi-major axis, period, eccentricity, inclination. The constructor
				// takes inclination before eccentricity.
				String[] data = line.split(" ");
				String name = data[0];
				// The stored magnitude is the file value minus 1.2, e.g. 3.3 becomes 2.1.
				double magn = Double.parseDouble(data[1]) - 1.2;
				double slope = Double.parseDouble(data[2]);
				double diam = Double.parseDouble(data[3]);
				double sma = Double.parseDouble(data[4]);
				double per = Double.parseDouble(data[5]);
				double ecc = Double.parseDouble(data[6]);
				double inc = Double.parseDouble(data[7]);
				Planet asteroid = new Planet(name, magn, diam, Planet.lookupTextureIndex(Planet.Texture.TERRESTIAL), false, new AstrocraftConfig.Color(127, 127, 127, 1.0F), sma, per, inc, ecc, 0, false);
				asteroid.setSlope(slope);
				// Seeding from the name keeps each asteroid's seed the same across reloads.
				asteroid.setSeed(name.hashCode());
				asteroids.add(asteroid);
			}
			scanner.close();
		} catch (Exception e) {
			e.printStackTrace();
			// One malformed line discards every asteroid, not just the bad one.
			asteroids.clear();
		}
	}

	// Populate the planets list
	public static void loadPlanets() {

		// Clear the list of planets
		planets.clear();

		// Add the sun as the root of the solar system
		AstrocraftConfig.ConfigurablePlanet.Appearance app = CONFIG.sunAppearance;
		Planet sun = new Planet(new AstrocraftConfig.ConfigurablePlanet("Sun", app.magnitude, app.diameter, 1.0e-6, 0.06699520876112251, 0, 0, 0, false, app.color, app.texture, app.rings, app.atmosphere));

		// Add the solar system to the sun
		for(AstrocraftConfig.ConfigurablePlanet planet : CONFIG.planets) {
			sun.addSatellite(new Planet(planet));
		}

		// Three bright comets
		sun.addSatellite(new Planet(new AstrocraftConfig.ConfigurablePlanet("", 4.4, 5.151, 3.09, 5.44, 1.75, 0.33, 0.0, false, new AstrocraftConfig.Color(221, 238, 255, 1.0F), Planet.Texture.COMET, false, null)));
		sun.addSatellite(new Planet(new AstrocraftConfig.ConfigurablePlanet("", 9.7, 5.251, 2.45, 3.84, 11.00, 0.26, 0.0, false, new AstrocraftConfig.Color(221, 238, 255, 1.0F), Planet.Texture.COMET, false, null)));
		sun.addSatellite(new Planet(new AstrocraftConfig.ConfigurablePlanet("", 6.8, 5.351, 2.41, 3.73, 5.96, 0.44, 0.0, false, new AstrocraftConfig.Color(221, 238, 255, 1.0F), Planet.Texture.COMET, false, null)));

		// The Earth
		sun.addSatellite(new Planet("Earth", 0.0, 0.0, 0, false, null, 1.0, 1.0, 0.0, 0.0, 23.45, false));

		// The asteroids
		if (CONFIG.enableAsteroids) {
			for(Planet asteroid : asteroids) {
				sun.addSatellite(asteroid);
			}
		}

		// Add the assembled system(s) to the main list
		planets.add(sun);

		// Fixed star systems(s)
		Planet prox = new FixedStar("Proxima Centauri", 15.6, 686560, 217.42893, -61.32051, 268550.5897872974, new AstrocraftConfig.Color(255, 123, 47, 1.0F));

		// And now for some "known" exoplanets
		prox.addSatellite(new Planet(new AstrocraftConfig.ConfigurablePlanet("Proxima Centauri d", -2.5, 10321.02, 0.02885, 0.014023271731690623, 1.210, 0.040, 4.60, false, new AstrocraftConfig.Color(255, 255, 255, 1.0F), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NONE)));
		prox.addSatellite(new Planet(new AstrocraftConfig.ConfigurablePlanet("Proxima Centauri b", -3.3, 16564.62, 0.04857, 0.030620616016427103, 0.290, 0.109, 18.30, false, new AstrocraftConfig.Color(215, 207, 255, 1.0F), Planet.Texture.TERRESTIAL, false, Planet.Atmosphere.NORMAL)));
		prox.addSatellite(new Planet(new AstrocraftConfig.ConfigurablePlanet("Proxima Centauri c", -6.0, 18972.84, 1.489, -5.278576317590692, 47.000, 0.040, 69.00, false, new AstrocraftConfig.Color(159, 207, 255, 1.0F), Planet.Texture.BANDED, true, Planet.Atmosphere.THICK)));

		planets.add(prox);

		// The observer is looked up only after the tree is rebuilt, so it refers to the new Planet
		// objects.
		loadObserver();
	}

	public static boolean shouldReloadStars() {

		// The quick and dirty time stamp
		Minecraft client = Minecraft.m_91087_();
		ClientLevel world = client.f_91073_;
		long time = 0;
		if (world != null) time = getWorldTime();
		int ts = (int)time + CONFIG.updateOffset;
		// Ticks are bucketed by updateTime with integer division. The spyglass zoom (1 or 10)
		// multiplies first, so zooming makes the stamp change ten times as often. Example:
		// updateTime 100 gives a new stamp every 100 ticks normally and every 10 with the
		// spyglass.
		ts = ts * (int)getSpyglassZoom() / CONFIG.updateTime;
		
		// Check for reload requests (set by the config save listener)
		if (reloadStars) {
			reloadStars = false;
			return true;
		} else if (isUsingSpyglass() != usingSpyglass) {
			usingSpyglass = isUsingSpyglass();
			return true;
		} else if (ts != lastTS) {
			// Time Has Changed...
			lastTS = ts;
			return true;
		} else if (Star.cameraShouldReload()) {
			return true;
		}

		return false;
	}

	// Setup the observer
	public static void loadObserver() {
		if (observer instanceof GlobeObserver) observer.getParent().getSatellites().remove(observer);
		observerPlanet = searchPlanets(CONFIG.observerPlanet);
		observer = observerPlanet;

		if (CONFIG.globeMode) {
			observer = new GlobeObserver(getGlobeAltitude(), getGlobeLongitude(), getGlobeLatitude());
			observerPlanet.addSatellite(observer);
		}
	}

	// Load the orbits and stars
	public static void loadRenderData() {
		loadObserver();
		calcTropicalAngle();
		getSolarDeclination();
		getLunarDeclination();
		getLunarScale();
		Star.setCameraPoint();
		Star.initRenderer();

		if (CONFIG.enableMeteors && MeteorGenerator.shouldGenForNight()) {
			MeteorGenerator.genForNight();
		}
	}

	// This is the loading order for startup, or when the config is changed
	public void loadConfigData() {
		Star.loadCustomStars();
		loadPlanets();

		if (CONFIG.enableMeteors) MeteorGenerator.genForNight();
	}

	// Initializer
	@Override
	public void onInitialize() {

		// Load data from Minecraft resources
		ResourceManagerHelper.get(PackType.CLIENT_RESOURCES).registerReloadListener(new SimpleSynchronousResourceReloadListener() {
			@Override
			public ResourceLocation getFabricId() {
				return ResourceLocation.m_214293_(MOD_ID, "stardataloader");
			}

			@Override
			public void m_6213_(ResourceManager manager) {

				// Load Star Catalog
				try (InputStream stream = manager.m_215595_(ResourceLocation.m_214293_(MOD_ID, "stars"))) {
					Star.loadFixedStars(stream);
				} catch (Exception e) {
					log(Level.WARN, "Could not load the star catalogue: " + e);
				}

				// Constellation data
				try (InputStream stream = manager.m_215595_(ResourceLocation.m_214293_(MOD_ID, "constellations.txt"))) {
					ConstellationRenderer.loadConstellations(stream);
				} catch (Exception e) {
					log(Level.WARN, "Could not load the constellations: " + e);
				}

				// Asteroid data
				try (InputStream stream = manager.m_215595_(ResourceLocation.m_214293_(MOD_ID, "asteroids.txt"))) {
					loadAsteroids(stream);
					loadPlanets();
				} catch (Exception e) {
					log(Level.WARN, "Could not load the asteroids: " + e);
				}
			}
		});

		// Autoconfig listener
		AutoConfig.getConfigHolder(AstrocraftConfig.class).registerSaveListener((manager, data) -> {
			// Rebuilds the planet data first, then sets the flag so the next shouldReloadStars
			// call forces a re-render.
			loadConfigData();
			reloadStars = true;
			return InteractionResult.SUCCESS;
		});

		// Config data must load before render data, since loadRenderData reads the observer that
		// loadPlanets sets.
		loadConfigData();
		loadRenderData();
	}

	/* The utils */

	// Get the current world
	public static ClientLevel getWorld() {
		Minecraft client = Minecraft.m_91087_();
		return client.f_91073_;
	}

	// The world's day time, or 0 without a world
	public static long getWorldTime() {
		ClientLevel world = getWorld();
		if (world == null) return 0;
		return world.m_46468_();
	}

	// Computes the multiplier for star visibility from the rain level
	public static float getClearness() {
		return 1.0f - getWorld().m_46722_(0.0f);
	}

	// Get the overall star visibility multiplier
	public static float getVisibility() {
		// Start with star brightness
		double starBrightness = VersionUtils.getStarBrightness();

		// Star brightness is doubled and clamped to 0.5..1, then scaled by clearness. Heavy rain
		// can therefore take visibility to 0, but clear weather never drops it below 0.5.
		return (float)(getClearness() * MathFuncs.clamp(starBrightness * 2.0, 0.5, 1.0));
	}

	// Get the deep sky object visibility multiplier (see above)
	public static float getDeepskyVisibility() {
		// The threshold term is multiplied by zero, so it is always 0.5. Only visibility above
		// half counts, doubled to 0..1.
		double excess = 2.0f * Math.max(0.0f, getVisibility() - 0.5f * (1.0f - 0.0f * getSpaceMultiplier()));
		double deepsky = MathFuncs.pow(excess, 6.0);

		if (isUsingSpyglass()) deepsky /= 1.61;

		// Halve and cut off faint values
		return (float) MathFuncs.clamp(deepsky / 2.0 - 0.08, 0.0, 1.0);
	}

	// Get the player's latitude in degrees (0 at equator, negative in southern hemisphere)
	public static double getLatitude() {
		if (!CONFIG.angledSky) return 0;
		if (CONFIG.globeMode) return getGlobeLatitude();

		double latitude = CONFIG.latitude;
		if (latitude > 90 || latitude < -90) {
			Minecraft client = Minecraft.m_91087_();
			// A latitude outside ±90 is read as a block scale instead, with the player's Z as the
			// position. Example: latitude 1000 at z = 500 gives 45 degrees. The result is not
			// clamped.
			if (client.f_91074_ != null) latitude = 90.0 * client.f_91074_.m_20189_() / latitude;
		}
		return latitude;
	}

	// Sets up the tropical angle in degrees
	public static double calcTropicalAngle() {
		tropicalAngle = MathFuncs.mod(-getObserver().getSolarAngle(), 360.0);
		return tropicalAngle;
	}

	// The cached tropical angle
	public static double getTropicalAngle() {
		return tropicalAngle;
	}

	// The planetary axial tilt
	public static double getObliquity() {
		return getObserver().getObliquity();
	}

	// Gets the declination of the ecliptic at the given angular offset from the sun
	public static double getEclipticDeclination(double sunOffset) {
		if (!CONFIG.angledSky) return 0;

		// Example: obliquity 23.45, tropical angle 90 and offset 0 give a declination of 23.45.
		return getObliquity() * Math.sin(Math.toRadians(getTropicalAngle() - sunOffset));
	}

	// Computes and retrieves the solar declination
	public static double getSolarDeclination() {
		solarDeclination = getEclipticDeclination(0);
		return solarDeclination;
	}

	// The cached version is ONLY used by the visual renderer
	public static double getSolarDeclinationCached() {
		return solarDeclination;
	}

	// The sun's hour angle in degrees
	public static double getSolarHourAngle(ClientLevel world, float tickDelta) {
		return world.m_46942_(tickDelta) * 360.0;
	}

	public static double getSolarHourAngle() {
		ClientLevel world = getWorld();
		if (world != null) return getSolarHourAngle(world, 0);
		return 0;
	}

	// Preliminary altitude checks for the sun and moon
	public static float getSolarAltitude(ClientLevel world, float tickDelta) {
		double ha = world.m_46942_(tickDelta) * Math.PI * 2.0;
		double dec = Math.toRadians(getSolarDeclination());
		double lat = Math.toRadians(getLatitude());
		// asin/π/2 turns the altitude into a fraction of a full turn, and subtracting 0.25 shifts
		// it. Zenith gives 0 and the horizon gives -0.25.
		double alt = Math.asin(Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(ha)) / Math.PI / 2.0;
		return (float)alt - 0.25F;
	}
	public static float getLunarAltitude(ClientLevel world, float tickDelta) {
		// The moon's hour angle is the sun's, offset by the phase angle plus half a turn.
		double ha = world.m_46942_(tickDelta) * Math.PI * 2.0 + Math.toRadians(getPhaseAngle() + 180);
		double dec = Math.toRadians(getLunarDeclination());
		double lat = Math.toRadians(getLatitude());
		double alt = Math.asin(Math.sin(lat) * Math.sin(dec) + Math.cos(lat) * Math.cos(dec) * Math.cos(ha)) / Math.PI / 2.0;
		return (float)alt - 0.25F;
	}

	// Solar phase for eclipses
	public static float getSolarUneclipsed() {
		if (!CONFIG.enableEclipses || !CONFIG.angledSky) return 1.0F;
		double phaseAngle = (360 - getPhaseAngle()) % 360;
		double relAngle = getLunarRelative();
		// The result is 0 at full eclipse and 1 when uneclipsed. The distance from phase 180 plus
		// the moon's offset from the ecliptic is compared against a width that grows with the
		// moon's apparent size.
		float disp = (float)Math.abs(phaseAngle - 180) + (float)Math.abs(relAngle);
		float eclipseAngle = (float)(1.38F * getLunarScale());
		return Mth.m_14036_(disp / eclipseAngle, 0.0F, 1.0F);
	}

	// Lunar phase for eclipses
	public static float getLunarUneclipsed() {
		if (!CONFIG.enableEclipses || !CONFIG.angledSky) return 1.0F;
		double phaseAngle = (360 - getPhaseAngle()) % 360;
		double relAngle = getLunarRelative();
		// The lunar eclipse uses the distance from phase 0 instead of 180. Its width shrinks as
		// the moon's apparent size grows.
		float disp = (float)Math.min(phaseAngle, 360 - phaseAngle) + (float)Math.abs(relAngle);
		float eclipseAngle = (float)(4.7F / getLunarScale() );
		return Mth.m_14036_(disp / eclipseAngle, 0.0F, 1.0F);
	}

	// Long form of the orbital cycle counter
	public static long getLunarTime() {
		Minecraft client = Minecraft.m_91087_();
		long lunarTime = 0;
		if (client.f_91073_ != null) lunarTime = client.f_91073_.m_8044_();
		return lunarTime;
	}

	// Access the track angle for a given orbital period
	public static double getTimeAngle(double years) {
		return 360.0 * getWorldTime() / 24000.0 / years / CONFIG.yearLength;
	}

	// Get the current angle (0 - 360 degrees) for an orbit of the given duration (in years)
	public static double getTimeAngle(double years, double startAngle) {
		return getTimeAngle(years) + startAngle;
	}

	// Alias for the calculation of the lunar phase angle
	public static double getLunarAngle(double mult) {
		// Bulletproofing. This shouldn't happen but just in case...
		double monthLength = CONFIG.monthLength;
		// A month length near zero is replaced with a huge one so the division below stays finite.
		// The phase then barely moves.
		if (monthLength < 0.000001) monthLength = 9999999.0;
		// Example: lunar time 30000 with a month length of 1 gives -360 * 24000 / 24000 = -360
		// degrees.
		return -360.0 * (getLunarTime() - 6000L) / 24000.0 * mult / monthLength;
	}

	// The phase angle for eclipses
	public static double getPhaseAngle() {
		final double SYNODIC_MULT = 1.0;
		return getLunarAngle(SYNODIC_MULT);
	}

	// The lunar declination, including the inclination of the moon's orbit
	public static double getLunarDeclination() {
		lunarDeclination = getEclipticDeclination(getPhaseAngle() + 180) + getLunarRelative();
		return lunarDeclination;
	}

	// The cached version is ONLY used by the visual renderer
	public static double getLunarDeclinationCached() {
		return lunarDeclination;
	}

	// The draconic orbital cycle (up to 1.085x the synodic period)
	public static double getDraconicAngle() {
		final double DRACONIC_MULT = 1.0852019153813806;
		// The random offset is seeded from the multiplier, so the draconic and apsis cycles start
		// at different, per-world angles.
		return getLunarAngle(DRACONIC_MULT) + getRandomAngle(DRACONIC_MULT);
	}

	// Rotational phase angle for the moon's orbit height
	public static double getLunarRelative() {
		return CONFIG.moonInclination * Math.sin(Math.toRadians(getDraconicAngle()));
	}

	// The orbital apsis cycle (up to 1.071x the synodic period)
	public static double getApsisAngle() {
		final double ANOMALISTIC_MULT = 1.0717136089730723;
		return getLunarAngle(ANOMALISTIC_MULT) + getRandomAngle(ANOMALISTIC_MULT);
	}

	// Apparent lunar size, varying over the apsis cycle
	public static double getLunarScale() {
		lunarScale = 1.0 + 0.070 * Math.sin(Math.toRadians(getApsisAngle()));
		return lunarScale;
	}

	// The cached version is ONLY used by the visual renderer
	public static double getLunarScaleCached() {
		return lunarScale;
	}

	// Spyglass check
	public static boolean isUsingSpyglass() {
		Minecraft client = Minecraft.m_91087_();
		return client.f_91074_ != null && client.f_91066_.m_92176_().m_90612_() && client.f_91074_.m_150108_();
	}

	// 10x zoom
	public static double getSpyglassZoom() {
		if (!isUsingSpyglass()) return 1.0;
		return 10.0;
	}

	// Magnitude bonus from the spyglass's light gathering
	public static double getSpyglassMagnitudeBonus() {
		final double APERTURE = 72;
		if (CONFIG.disableSpyglassMagnitudeBonus || !isUsingSpyglass()) return 0.0;
		double ratio = (APERTURE / 7.0) * (APERTURE / 7.0);
		// The light-gathering ratio (72/7)² ≈ 105.8 is converted to magnitudes with base 2.512,
		// giving about 5.06.
		return Math.log(ratio) / Math.log(2.512);
	}

	// Seeing...
	public static double getMagnitudeLimit() {
		return CONFIG.magnitudeLimit + 0.2;
	}

	// Get the entire planetary system
	public static List<Planet> getPlanets() {
		return planets;
	}

	// Get the current planet
	public static Planet getObserverPlanet() {
		return observerPlanet;
	}

	// Get the current observer
	public static Planet getObserver() {
		return observer;
	}

	public static long getSeed() {
		Minecraft client = Minecraft.m_91087_();
		ClientLevel world = client.f_91073_;
		if (world == null) return 0;

		if (CONFIG.useWorldSeed) {
			return ((MixinBiomeAccess)world.m_7062_()).getSeed();
		} else {
			// A fixed string hash gives every world the same sky when the world seed is not used.
			return "    ".hashCode();
		}
	}

	// Generates a seeded angle on seed received
	public static double getRandomAngle(long seed) {
		Random rand = new Random(getSeed() + seed);
		return rand.nextDouble() * 360.0;
	}

	public static double getRandomAngle(double seed) {
		// The fractional multiplier is scaled and truncated so nearby multipliers give distinct
		// long seeds.
		return getRandomAngle((long)(seed * 741611.9));
	}

	// Get the Earth globe longitude
	public static double getGlobeLongitude() {
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ == null) return 0;

		// 90 degrees per blocks90 blocks east of meridianX. Past a pole (fromNorth over 180) the
		// longitude flips by 180.
		double angle = 90.0 * (client.f_91074_.m_20185_() - CONFIG.earthGlobe.meridianX) / CONFIG.earthGlobe.blocks90 * getObserverPlanet().getGlobeMultiplier();
		if (getFromNorth() > 180.0) return MathFuncs.mod(angle + 180.0, 360.0);

		return MathFuncs.mod(angle, 360.0);
	}

	public static double getFromNorth() {
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ == null) return 0;
		// Runs 0..360 along Z, with 90 at equatorZ. Values over 180 mean the player has crossed a
		// pole.
		double angle = 90.0 * (client.f_91074_.m_20189_() - CONFIG.earthGlobe.equatorZ) / CONFIG.earthGlobe.blocks90 * getObserverPlanet().getGlobeMultiplier();
		return MathFuncs.mod(angle + 90.0, 360.0);
	}

	public static double getGlobeLatitude() {
		double fromNorth = getFromNorth();
		// Example: fromNorth 90 gives 0, 180 gives 90 (pole), 200 gives 70 and 270 gives 0 again.
		if (fromNorth > 180.0) return 270.0 - fromNorth;
		return fromNorth - 90.0;
	}

	// The observer's altitude, converted from km to AU
	public static double getGlobeAltitude() {
		Minecraft client = Minecraft.m_91087_();
		if (client.f_91074_ == null) return 0;
		// blocks90 blocks span a quarter of a 12742 km-diameter circumference (π·12742/4 km).
		// Height is measured from Y 64.
		double altKm = getObserverPlanet().getDiameter() + (client.f_91074_.m_20186_() - 64.0) / CONFIG.earthGlobe.blocks90 / 4.0 * Math.PI * Planet.EARTH_DIAMETER;
		// 6.6846e-09 AU per km (1 AU ≈ 1.496e8 km).
		return altKm * 6.6846e-09;
	}

	public static boolean isInDome() {
		Minecraft client = Minecraft.m_91087_();
		double y = client.f_91074_.m_20186_();
		// The cheap Y band test runs before the distance test.
		if (y < 73 || y > 84) return false;
		double x = client.f_91074_.m_20185_();
		double z = client.f_91074_.m_20189_();

		double dx = Math.abs(x - 20531.50);
		double dy = Math.abs(y - 74.50);
		double dz = Math.abs(z - 403.50);
		double dist = dx * dx + dy * dy + dz * dz;
		// 52.5625 is 7.25², a sphere of radius 7.25 blocks around a fixed point.
		return dist < 52.5625;
	}

	public static float getSpaceMultiplier() {
		Minecraft client = Minecraft.m_91087_();
		ClientLevel world = client.f_91073_;
		if (isInDome()) return 1.0f;

		int height = 320;
		if (world != null) height = world.m_151558_();

		// Example: build height 320 gives start = 320 - 160 = 160. The factor then rises from 0 at
		// start, with its square root clamped to 0..1.
		int start = height - MathFuncs.clamp(height / 2, 128, 2048);
		double y = client.f_91074_.m_20186_();
		double heightFactor = MathFuncs.max(0.0, (y - start) / (CONFIG.spaceHeight - 160.0));
		return (float) MathFuncs.clamp(MathFuncs.sqrt(heightFactor), 0.0, 1.0);
	}
}
