// Stand-in for Forge's EventBus: calls each @SubscribeEvent method whose parameter fits the posted event.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class EventBus implements IEventBus {
    private record Listener(Method method, Object target) { }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                listeners.add(new Listener(method, isClass ? null : target));
            }
        }
    }

    @Override
    public boolean post(Event event) {
        // There are no priorities, and cancelled events still reach later listeners, whereas Forge
        // skips them unless receiveCanceled is set.
        for (Listener listener : listeners) {
            if (!listener.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method().invoke(listener.target(), event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCanceled();
    }
}
