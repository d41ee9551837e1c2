/*
 * Creates the mod's ten key bindings, each with a translation key, a default LWJGL key code and
 * one shared category key, and registers them with Forge so they show in the controls menu and can
 * be read through these static fields.
 */
package com.peltedex.enhancewynn.input;

import net.minecraft.client.settings.KeyBinding;
import net.minecraftforge.fml.client.registry.ClientRegistry;

import org.lwjgl.input.Keyboard;

public class KeyBindings {

	public static KeyBinding partyAccept;
	public static KeyBinding partyDeny;
	public static KeyBinding partyMenu;
	public static KeyBinding partyChat;
	public static KeyBinding itemLocker;
	public static KeyBinding itemCompare;
	public static KeyBinding itemAdvancedCompare;
	public static KeyBinding itemGuide;
	public static KeyBinding questbook;
	public static KeyBinding reloadItemFormats;

	/**
	 * Must run before any field is read, since each field stays null until here.
	 */
	public static void init() {

		partyAccept = new KeyBinding("key.party.accept", Keyboard.KEY_RETURN, "key.categories.kirwynenh");
		partyDeny = new KeyBinding("key.party.deny", Keyboard.KEY_C, "key.categories.kirwynenh");
		partyMenu = new KeyBinding("key.party.menu", Keyboard.KEY_P, "key.categories.kirwynenh");
		partyChat = new KeyBinding("key.party.chat", Keyboard.KEY_Y, "key.categories.kirwynenh");
		// itemLocker and itemAdvancedCompare share the left Alt default, so both report a press
		// until one is rebound.
		itemLocker = new KeyBinding("key.item.locker", Keyboard.KEY_LMENU, "key.categories.kirwynenh");
		itemCompare = new KeyBinding("key.item.compare", Keyboard.KEY_LCONTROL, "key.categories.kirwynenh");
		itemAdvancedCompare = new KeyBinding("key.item.advcompare", Keyboard.KEY_LMENU, "key.categories.kirwynenh");
		itemGuide = new KeyBinding("key.item.guide", Keyboard.KEY_I, "key.categories.kirwynenh");
		questbook = new KeyBinding("key.questbook.open", Keyboard.KEY_J, "key.categories.kirwynenh");
		reloadItemFormats = new KeyBinding("key.translate.reload", Keyboard.KEY_O, "key.categories.kirwynenh");

		// Registration is what makes each binding appear in the controls screen and receive key
		// state; an unregistered binding would never be pressed.
		ClientRegistry.registerKeyBinding(partyAccept);
		ClientRegistry.registerKeyBinding(partyDeny);
		ClientRegistry.registerKeyBinding(partyMenu);
		ClientRegistry.registerKeyBinding(partyChat);
		ClientRegistry.registerKeyBinding(itemLocker);
		ClientRegistry.registerKeyBinding(itemCompare);
		ClientRegistry.registerKeyBinding(itemAdvancedCompare);
		ClientRegistry.registerKeyBinding(itemGuide);
		ClientRegistry.registerKeyBinding(questbook);
		ClientRegistry.registerKeyBinding(reloadItemFormats);

	}

}
