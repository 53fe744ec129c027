package mod.lwhrvw.astrocraft.meteors;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

import mod.lwhrvw.astrocraft.Astrocraft;

import org.joml.Vector3d;

// Creates and keeps track of meteors
public class MeteorGenerator {
    /**
     * Replaced by a per-day seed in genForNight.
     */
    private static Random rand = new Random("METEOR".hashCode());
    /**
     * Kept sorted by start time. Entries before queueIndex have already been moved to active.
     */
    private static ArrayList<Meteor> queue = new ArrayList<Meteor>();
    private static int queueIndex = 0;

    private static ArrayList<Meteor> active = new ArrayList<Meteor>();
    private static long lastDay = 0;           // Required for daily random seed

    // Create a double in the range -1 to 1
    private static double randomSignedDouble() {
        // Returns a value from -1 inclusive to 1 exclusive.
        return rand.nextDouble(-1, 1);
    }

    // Create a vector with three randoms in the range -1 to 1
    private static Vector3d randomVector3d() {
        return new Vector3d(randomSignedDouble(), randomSignedDouble(), randomSignedDouble());
    }

    // Generate a sporadic meteor
    private static Meteor genSporadic(double time) {
        // A point in the cube from -1 to 1. It is not normalized here.
        Vector3d radiant = randomVector3d();
        return genRandom(time, radiant);
    }

    // Generate a random meteor, likely part of a shower
    private static Meteor genRandom(double time, Vector3d radiant) {
        double alpha= rand.nextDouble();
        Vector3d direction = randomVector3d();
        // Small bias in favor of whiter meteors
        Vector3d color = randomVector3d();
        // Each channel lands in a narrow band: x in 0.8 to 1, y in 0.75 to 1, z in 0.7 to 1.
        // Normalizing then gives unit length, so pure white becomes about 0.577 per channel.
        color.x = 0.8 + (0.2 * Math.cbrt(Math.abs(color.x)));
        color.y = 0.75 + (0.25 * Math.cbrt(Math.abs(color.y)));
        color.z = 0.7 + (0.3 * Math.cbrt(Math.abs(color.z)));
        return new Meteor(time, alpha, radiant, direction, color.normalize());
    }

    // Generate a random start time within the day stored in lastDay, which begins 18000 ticks before
    // 24000 * lastDay and lasts 24000 ticks.
    private static double randomStartTime() {
        // With lastDay 1, starts fall in the range 6000 to 30000 ticks.
        return (24000.0 * lastDay - 18000.0) + (24000.0 * rand.nextDouble());
    }

    public static long calcToday() {
        // The +18000 offset makes days change at world time 6000 mod 24000. So 5999 is day 0 and
        // 6000 is day 1.
        return (Astrocraft.getWorldTime() + 18000) / 24000;
    }

    // See if there is a new day (night) since the last one
    public static boolean shouldGenForNight() {
        long today = calcToday();
        // lastDay starts at 0, so nothing is generated until calcToday first differs from 0.
        return today != lastDay;
    }

    // Sort the meteors by start time
    public static void sortMeteors(ArrayList<Meteor> meteors) {
        meteors.sort(new Comparator<Meteor>() {
            @Override
            public int compare(Meteor a, Meteor b) {
                // Sorts ascending by start. Equal starts compare as 0 and keep their order.
                return (a.getStart() > b.getStart()) ? 1 : (a.getStart() < b.getStart()) ? -1 : 0;
            }
        });
    }

    // Generate all meteors for the current night
    public static void genForNight() {
        // Magic number
        final double MINSPERDAY = 20;
        // Magic number of average meteors for "100%" intensity
        final double BASE_INTENSITY = 0.1;
        // Set the last day to now
        lastDay = calcToday();

        // Set random to have a fixed seed for the day
        rand = new Random("METEOR".hashCode() + lastDay);
        // Reset the queue and active list
        queue.clear();
        // Meteors from the previous night vanish immediately.
        active.clear();

        // Generate showers first
        for (MeteorShower shower : MeteorShower.SHOWERS) {
            if (shower.isActive()) {
                // Number of meteors for this shower for the night, using base intensity and multipliers
                double intensity = shower.getIntensity();
                // Intensity 1 at totalMeteors 100 gives 1 * 0.1 * 20 * 1 = 2 meteors. A product
                // below 0.5 rounds to none.
                long count = Math.round(intensity * BASE_INTENSITY * MINSPERDAY * (Astrocraft.CONFIG.totalMeteors / 100.0));
                // Create that many meteors into the queue
                for (long i = 0; i < count; ++i) {
                    // All meteors of a shower share its radiant.
                    queue.add(genRandom(randomStartTime(), shower.getRadiant()));
                }
            }
        }

        // Generate the sporadic meteors
        long count = Math.round(Astrocraft.CONFIG.sporadicMeteors * BASE_INTENSITY * MINSPERDAY * (Astrocraft.CONFIG.totalMeteors / 100.0));
        for (long i = 0; i < count; ++i) {
            queue.add(genSporadic(randomStartTime()));
        }

       // Sort the queue based on start time
        sortMeteors(queue);
        // The queue was rebuilt, so activation restarts from its head.
        queueIndex = 0;
    }

    // Activate the next queued meteor if it is time for it
    private static Meteor popMeteor(double time) {
        // Only the head is checked. Because the queue is sorted, the first meteor not yet begun
        // stops the loop in getActive.
        if (queueIndex >= queue.size()) {
            return null;
        }
        Meteor meteor = queue.get(queueIndex);
        if (meteor.isBegun(time)) {
            queueIndex++;
            return meteor;
        }
        // It's not time for the next meteor yet
        return null;
    }

    // Get all active meteors
    public static ArrayList<Meteor> getActive(double time) {
        // Pop active meteors from the queue
        Meteor meteor;
        while ((meteor = popMeteor(time)) != null) {
            active.add(meteor);
        }

        // Remove any finished meteors
        for (Meteor am : ((ArrayList<Meteor>)active.clone())) {
            if (am.isFinished(time)) {
                active.remove(am);
            }
        }

        // The live list is returned, so later calls change what the caller holds.
        return active;
    }
}
