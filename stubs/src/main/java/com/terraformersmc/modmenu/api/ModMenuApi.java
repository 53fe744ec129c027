/* Stand-in for Mod Menu's com.terraformersmc.modmenu.api.ModMenuApi; a plain working replacement, not Mod Menu's code. */
package com.terraformersmc.modmenu.api;

/**
 * A mod's "modmenu" entrypoint.
 */
public interface ModMenuApi {
    /** The factory of the mod's config screen, or null for none. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        // Null here; Mod Menu's default returns a factory giving a null screen.
        return null;
    }
}
