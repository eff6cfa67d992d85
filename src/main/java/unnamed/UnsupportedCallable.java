/*
 * Shared placeholder caller that reports no type parameters, no member and a void return type, and
 * refuses every call.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public final class UnsupportedCallable implements ReflectionCaller
{
    public static final UnsupportedCallable INSTANCE;
    
    static {
        INSTANCE = new UnsupportedCallable();
    }
    
    @Override
    public final List getTypeParameters() {
        return java.util.Collections.EMPTY_LIST;
    }
    
    @Override
    public final Member getMember() {
        return null;
    }
    
    @Override
    public final Object call(final Object[] array) {
        // A null array throws NullPointerException here, before the UnsupportedOperationException
        // that any non-null array gets.
        array.getClass();
        throw new UnsupportedOperationException("call/callBy are not supported for this declaration.");
    }
    
    @Override
    public final Type getReturnType() {
        final Class<Void> type = void.class;
        type.getClass();
        return type;
    }
}
