// Stand-in for Minecraft's EquipmentSlot: only the main hand.
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND }
