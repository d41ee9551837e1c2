// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The event bus. register(Object) collects the object's public @SubscribeEvent methods that take one
 * Event parameter (inherited ones too); post(Event) calls every handler whose parameter type accepts
 * the event, HIGHEST priority first (registration order within a priority), skips the rest once the
 * event is cancelled, and returns whether it was cancelled.
 *
 * Declared field order matters (jobs.md section 7): [3] is the bus id, an int, which
 * Event.getListenerList().getListeners(id) takes.
 */
public class EventBus {

	private static final List<EventBus> ALL_BUSES = new ArrayList<EventBus>();
	private final List<Handler> handlers = new ArrayList<Handler>();
	private final Map<Object, Boolean> registered = new IdentityHashMap<Object, Boolean>();
	private final int busID;

	public EventBus() {
		synchronized (ALL_BUSES) {
			busID = ALL_BUSES.size();
			ALL_BUSES.add(this);
		}
	}

	static EventBus byId(int id) {
		synchronized (ALL_BUSES) {
			return id >= 0 && id < ALL_BUSES.size() ? ALL_BUSES.get(id) : null;
		}
	}

	public void register(Object target) {
		synchronized (handlers) {
			if (registered.containsKey(target))
				return;
			registered.put(target, Boolean.TRUE);
			for (Method method : target.getClass().getMethods()) {
				if (Modifier.isStatic(method.getModifiers()))
					continue;
				SubscribeEvent sub = findAnnotation(target.getClass(), method);
				if (sub == null)
					continue;
				Class<?>[] params = method.getParameterTypes();
				if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
					throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event");
				method.setAccessible(true);
				handlers.add(new Handler(target, method, params[0].asSubclass(Event.class), sub.priority()));
			}
			// stable: registration order is kept within a priority
			Collections.sort(handlers, new Comparator<Handler>() {
				@Override
				public int compare(Handler a, Handler b) {
					return a.priority.compareTo(b.priority);
				}
			});
		}
	}

	/** Returns true if the event was cancelled. */
	public boolean post(Event event) {
		for (IEventListener listener : listenersFor(event.getClass())) {
			if (event.isCanceled())
				break;
			listener.invoke(event);
		}
		return event.isCancelable() && event.isCanceled();
	}

	/** A snapshot, so handlers may register others while an event is posted. */
	IEventListener[] listenersFor(Class<? extends Event> eventType) {
		List<IEventListener> list = new ArrayList<IEventListener>();
		synchronized (handlers) {
			for (Handler h : handlers) {
				if (h.eventType.isAssignableFrom(eventType))
					list.add(h);
			}
		}
		return list.toArray(new IEventListener[list.size()]);
	}

	/** The annotation on the method or on the method it overrides in a superclass or interface. */
	private static SubscribeEvent findAnnotation(Class<?> cls, Method method) {
		SubscribeEvent sub = method.getAnnotation(SubscribeEvent.class);
		if (sub != null)
			return sub;
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			sub = annotationIn(c, method);
			if (sub != null)
				return sub;
			for (Class<?> i : c.getInterfaces()) {
				sub = annotationIn(i, method);
				if (sub != null)
					return sub;
			}
		}
		return null;
	}

	private static SubscribeEvent annotationIn(Class<?> c, Method method) {
		try {
			return c.getDeclaredMethod(method.getName(), method.getParameterTypes()).getAnnotation(SubscribeEvent.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	private static final class Handler implements IEventListener {
		final Object target;
		final Method method;
		final Class<? extends Event> eventType;
		final EventPriority priority;

		Handler(Object target, Method method, Class<? extends Event> eventType, EventPriority priority) {
			this.target = target;
			this.method = method;
			this.eventType = eventType;
			this.priority = priority;
		}

		@Override
		public void invoke(Event event) {
			try {
				method.invoke(target, event);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public String toString() {
			return target.getClass().getName() + "." + method.getName() + "(" + eventType.getSimpleName() + ") " + priority;
		}
	}
}
