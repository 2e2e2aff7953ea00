// Stand-in for the host (Minecraft 1.12.2): the local player.
package net.minecraft.client.entity;

import net.minecraft.entity.EntityLivingBase;

public class EntityPlayerSP extends EntityLivingBase {
    public EntityPlayerSP() {
        field_70131_O = 1.8f;
    }
}
