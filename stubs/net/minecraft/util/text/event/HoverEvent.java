// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.text.event;

/** What hovering a piece of chat shows. The stand-in keeps none: Style.func_150210_i() is always null. */
public class HoverEvent {
}
