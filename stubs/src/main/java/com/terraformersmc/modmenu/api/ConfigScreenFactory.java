/* Stand-in for Mod Menu's com.terraformersmc.modmenu.api.ConfigScreenFactory; a plain working replacement, not Mod Menu's code. */
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

/**
 * Builds a mod's config screen, given the screen to return to.
 */
@FunctionalInterface
public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
