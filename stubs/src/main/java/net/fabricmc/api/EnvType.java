/* Stand-in for Fabric Loader's net.fabricmc.api.EnvType; a plain working replacement, not the loader's code. */
package net.fabricmc.api;

/**
 * The side a game runs as.
 */
public enum EnvType {
    CLIENT,
    SERVER
}
