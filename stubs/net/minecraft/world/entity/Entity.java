// Stand-in for Minecraft's Entity: only the common type of what a level holds.
package net.minecraft.world.entity;

public abstract class Entity {
}
