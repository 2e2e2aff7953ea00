// Stand-in for the host (Minecraft 1.12.2): one resource read from the class path.
package net.minecraft.client.resources;

import java.io.InputStream;

public interface IResource {
    /** getInputStream */
    InputStream func_110527_b();
}
