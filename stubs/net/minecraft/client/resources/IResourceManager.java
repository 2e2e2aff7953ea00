// Stand-in for the host (Minecraft 1.12.2): finds resources (assets/<domain>/<path> on the class path).
package net.minecraft.client.resources;

import java.io.IOException;
import net.minecraft.util.ResourceLocation;

public interface IResourceManager {
    /** getResource; FileNotFoundException when absent. */
    IResource func_110536_a(ResourceLocation location) throws IOException;
}
