/* Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client.multiplayer;

import net.minecraft.util.Mth;
import net.minecraft.world.level.biome.BiomeManager;

/**
 * The level on this client: its day time, weather and biome manager. In the game MixinClientWorld
 * changes this class; here no mixin is applied.
 */
public class ClientLevel {
    /** Ticks since the world began; one day is 24000 ticks, noon at 6000. */
    public long dayTime;
    /** Rain level, 0..1. */
    public float rainLevel;
    /** Thunder level, 0..1. */
    public float thunderLevel;
    public BiomeManager biomeManager = new BiomeManager(0);

    public ClientLevel(long dayTime) {
        this.dayTime = dayTime;
    }

    /** getDayTime */
    public long m_46468_() {
        return dayTime;
    }

    /** The clock the moon's phase runs on (the day time). */
    public long m_8044_() {
        return dayTime;
    }

    /**
     * getTimeOfDay: the fraction of the day in [0, 1), 0 at noon (day time 6000), 0.5 at midnight.
     */
    public float m_46942_(float tickDelta) {
        // This is linear and shifted by tickDelta here. The game eases it with a cosine and
        // ignores tickDelta, agreeing at noon and midnight.
        double t = (dayTime + (double) tickDelta) / 24000.0 - 0.25;
        float frac = (float) (t - Math.floor(t));
        // A value just below 1 can round up to 1 as a float; that is the start of the next day.
        return frac >= 1.0F ? 0.0F : frac;
    }

    /** getRainLevel */
    public float m_46722_(float tickDelta) {
        return rainLevel;
    }

    /** getThunderLevel */
    public float m_46661_(float tickDelta) {
        return thunderLevel;
    }

    /** getBiomeManager */
    public BiomeManager m_7062_() {
        return biomeManager;
    }

    /** getMaxBuildHeight */
    public int m_151558_() {
        return 320;
    }

    /**
     * getStarBrightness: a plain curve over the time of day, 0 by day, 0.5 at midnight.
     */
    public float m_104811_(float tickDelta) {
        float timeOfDay = m_46942_(tickDelta);
        float f = 1.0F - (Mth.m_14089_(timeOfDay * ((float) Math.PI * 2.0F)) * 2.0F + 0.25F);
        f = Mth.m_14036_(f, 0.0F, 1.0F);
        return f * f * 0.5F;
    }
}
