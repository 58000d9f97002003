// Stand-in for Minecraft's Player: only the common type of client and server players.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
}
