// Stand-in for the host (Forge 1.12.2): calls the @SubscribeEvent methods of registered objects by event type.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private record Subscriber(Object owner, Method method) {}

    private final List<Subscriber> subscribers = new ArrayList<>();

    /** Subscribes every @SubscribeEvent method of target (one event parameter); a second register is ignored. */
    public void register(Object target) {
        for (Subscriber s : subscribers) if (s.owner == target) return;
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1) {
                m.setAccessible(true);
                subscribers.add(new Subscriber(target, m));
            }
        }
    }

    public void unregister(Object target) {
        subscribers.removeIf(s -> s.owner == target);
    }

    /** Calls each subscriber that takes the event, over a snapshot so a subscriber may unregister itself. */
    public void post(Event event) {
        for (Subscriber s : new ArrayList<>(subscribers)) {
            if (!s.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                s.method.invoke(s.owner, event);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
