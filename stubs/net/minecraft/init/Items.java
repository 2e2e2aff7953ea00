// Stand-in for the host (Minecraft 1.12.2): the items the mod shows.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    /** IRON_INGOT */
    public static final Item field_151042_j = new Item();
    /** GOLDEN_APPLE */
    public static final Item field_151153_ao = new Item();
    /** DIAMOND_SWORD */
    public static final Item field_151048_u = new Item();
    /** ENDER_EYE */
    public static final Item field_151061_bv = new Item();
    /** NETHER_STAR */
    public static final Item field_151156_bN = new Item();
}
