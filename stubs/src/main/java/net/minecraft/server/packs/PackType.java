/* Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.PackType (SRG names); a plain working replacement, not the game's code. */
package net.minecraft.server.packs;

/**
 * The two kinds of pack: the client's resources (assets/) and the server's data (data/).
 */
public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}
