package unnamed;

import java.lang.reflect.Method;

/**
 * A lifecycle observer method and how it is called: 0 with no argument, 1 with the owner, 2 with
 * the owner and the event. Two references are equal when they call the same method the same way.
 */
public final class ObserverMethod {
    public final int callType;
    public final Method method;

    public ObserverMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
        method.setAccessible(true);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObserverMethod)) {
            return false;
        }
        ObserverMethod other = (ObserverMethod) o;
        return this.callType == other.callType && this.method.getName().equals(other.method.getName());
    }

    @Override
    public final int hashCode() {
        return this.callType * 31 + this.method.getName().hashCode();
    }
}
