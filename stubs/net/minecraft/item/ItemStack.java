// Stand-in for the host (Minecraft 1.12.2): a stack of an item.
package net.minecraft.item;

public class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return item == null;
    }
}
