/*
 * Empty class that Forge finds via @Mod as the astrocraft mod entry point.
 */
package org.eldevex.generated.astrocraft_xSKGF;

import net.minecraftforge.fml.common.Mod;

@Mod("astrocraft")
public class Entrypoint_astrocraft {}
