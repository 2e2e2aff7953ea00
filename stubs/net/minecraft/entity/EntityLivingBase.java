// Stand-in for the host (Minecraft 1.12.2): a living entity's size and rotation fields.
package net.minecraft.entity;

public class EntityLivingBase extends Entity {
    /** height */
    public float field_70131_O;
    /** renderYawOffset */
    public float field_70761_aq;
    /** rotationYaw */
    public float field_70177_z;
    /** rotationPitch */
    public float field_70125_A;
    /** rotationYawHead */
    public float field_70759_as;
    /** prevRotationYawHead */
    public float field_70758_at;
}
