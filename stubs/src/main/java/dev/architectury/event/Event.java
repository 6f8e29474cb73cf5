package dev.architectury.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Architectury's event: listeners called in order; the first result that is not pass wins. */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    @SuppressWarnings("unchecked")
    public Event(Class<T> type) {
        // Architectury makes events through EventFactory behind an Event interface; here one proxy
        // serves every type, returning the first interrupting result, else pass, or null for other
        // return types.
        invoker = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            for (T listener : listeners) {
                try {
                    Object result = method.invoke(listener, args);
                    if (result instanceof EventResult r && r.interruptsFurtherEvaluation()
                            || result instanceof CompoundEventResult<?> c && c.interruptsFurtherEvaluation()) return result;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
            return method.getReturnType() == EventResult.class ? EventResult.pass()
                    : method.getReturnType() == CompoundEventResult.class ? CompoundEventResult.pass() : null;
        });
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
