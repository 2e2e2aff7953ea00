// Stand-in for the host (Minecraft 1.12.2): the automatic GUI scale.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final int factor;

    public ScaledResolution(Minecraft mc) {
        int f = 1;
        while (mc.field_71443_c / (f + 1) >= 320 && mc.field_71440_d / (f + 1) >= 240) f++;
        factor = f;
    }

    /** getScaleFactor */
    public int func_78325_e() {
        return factor;
    }
}
