// Stand-in for the Bukkit API (not served by any registry): the registered listeners, and how they are called.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HandlerList {

    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        LISTENERS.add(listener);
    }

    public static void unregisterAll(Listener listener) {
        LISTENERS.remove(listener);
    }

    /** Calls each @EventHandler that takes this event, of listeners still registered when their turn comes. */
    public static void call(Event event) {
        for (Listener listener : LISTENERS) {
            for (Method method : listener.getClass().getMethods()) {
                if (!LISTENERS.contains(listener) || !method.isAnnotationPresent(EventHandler.class)
                        || method.getParameterCount() != 1 || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
