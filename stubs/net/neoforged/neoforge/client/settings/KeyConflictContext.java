// Stand-in for NeoForge's KeyConflictContext: when a key mapping responds.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext { IN_GAME }
