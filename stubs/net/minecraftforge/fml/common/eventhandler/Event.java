// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.fml.common.eventhandler;

/**
 * Base of all bus events. Events that may be cancelled override isCancelable() to return true;
 * setCanceled on any other event throws.
 */
public class Event {

	private boolean canceled;

	public boolean isCancelable() {
		return false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean cancel) {
		if (!isCancelable())
			throw new UnsupportedOperationException("Attempted to cancel an event that can't be cancelled: " + getClass().getName());
		canceled = cancel;
	}

	/** The handlers of this event's type, per bus (ListenerList.getListeners(busID)). */
	public ListenerList getListenerList() {
		return new ListenerList(getClass());
	}
}
