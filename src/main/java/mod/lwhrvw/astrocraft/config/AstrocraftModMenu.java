/*
 * Connects the settings screen to Mod Menu: while enableConfigMenu is on, the factory builds the
 * AutoConfig screen for AstrocraftConfig on top of the given parent screen.
 */
package mod.lwhrvw.astrocraft.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.autoconfig.AutoConfig;

import mod.lwhrvw.astrocraft.Astrocraft;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.screens.Screen;

@Environment(EnvType.CLIENT)
public class AstrocraftModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<Screen> getModConfigScreenFactory() {
        // The flag is read on each call; when it is off, null is returned instead of a factory.
        if (Astrocraft.CONFIG.enableConfigMenu) {
            return (screen) -> AutoConfig.getConfigScreen(AstrocraftConfig.class, screen).get();
        }
        else {
            return null;
        }
    }
}
