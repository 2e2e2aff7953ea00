// Stand-in for the host (Minecraft 1.12.2): the base of game entities.
package net.minecraft.entity;

public class Entity {
}
