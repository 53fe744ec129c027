/* Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * The client: one instance, whose level, player and options the host (here a test or the
 * example) sets.
 */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The level being played, null until one is joined. */
    public ClientLevel f_91073_;
    /** The player, null until a level is joined. */
    public LocalPlayer f_91074_;
    /** The game options. */
    public Options f_91066_ = new Options();

    private Minecraft() {
    }

    /** The one instance (getInstance). */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
