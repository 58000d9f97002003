// Stand-in for FML's FMLEnvironment: the dist, which the host sets before loading mods.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;

    public static Dist getDist() {
        return dist;
    }
}
