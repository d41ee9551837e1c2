// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.fml.common.eventhandler;

/** The handlers that receive one event type, looked up on a bus by its id (EventBus's int field). */
public class ListenerList {

	private final Class<? extends Event> eventType;

	ListenerList(Class<? extends Event> eventType) {
		this.eventType = eventType;
	}

	/** The handlers on the bus with this id that receive this event type, in the order they run. */
	public IEventListener[] getListeners(int busID) {
		EventBus bus = EventBus.byId(busID);
		if (bus == null)
			return new IEventListener[0];
		return bus.listenersFor(eventType);
	}
}
