/*
 * Indexes lifecycle observer methods by the event they handle and invokes them by reflection. The
 * constructor takes a map from each ObserverMethod to its Lifecycle.Event and inverts it into
 * eventToMethods, grouping every method under its event. The static dispatch takes one such list
 * and walks it from last to first, calling each method on the listener with zero, one or two
 * arguments depending on its callType.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {

    public final HashMap methodToEvent;

    public final HashMap eventToMethods;

    public ObserverRegistry(HashMap methodToEvent) {
        this.methodToEvent = methodToEvent;

        HashMap eventToMethodsMap = new HashMap();
        for (Map.Entry<ObserverMethod, Lifecycle.Event> entry
                : (Set<Map.Entry<ObserverMethod, Lifecycle.Event>>) this.methodToEvent.entrySet()) {
            Lifecycle.Event event = entry.getValue();
            List<ObserverMethod> methods = (List<ObserverMethod>) eventToMethodsMap.get(event);

            // The first method seen for an event creates its list and later ones append, so order
            // within a list follows the HashMap's iteration order, which HashMap does not fix.
            if (methods == null) {
                methods = new ArrayList<>();
                eventToMethodsMap.put(event, methods);
            }

            methods.add(entry.getKey());
        }

        this.eventToMethods = eventToMethodsMap;
    }

    /**
     * Invokes the methods in reverse order; the call type selects which arguments are passed.
     */
    public static void dispatch(List list, LifecycleOwner responseCode, Lifecycle.Event event, ResultListener listener) {
        // A null list, as when an event has no methods, makes dispatch do nothing.
        if (list == null) return;
        for (int i = list.size() - 1; i >= 0; i--) {
            ObserverMethod reference = (ObserverMethod) list.get(i);
            Method method = reference.method;
            try {
                // callType 0 passes no arguments, 1 passes the owner, and 2 passes the owner and
                // the event; any other value skips that method without error.
                switch (reference.callType) {
                    case 0:
                        method.invoke(listener);
                        break;
                    case 1:
                        method.invoke(listener, responseCode);
                        break;
                    case 2:
                        method.invoke(listener, responseCode, event);
                        break;
                }
            } catch (InvocationTargetException e) {
                // An exception thrown inside an observer is handed to ErrorUtils.fail with its
                // underlying cause, and the return ends the loop, so methods at lower indices are
                // not called.
                ErrorUtils.fail("Failed to call observer method", e.getCause());
                return;
            } catch (IllegalAccessException e2) {
                ThrowHelper.throwRuntimeWrapping(e2);
                return;
            }
        }
    }
}
