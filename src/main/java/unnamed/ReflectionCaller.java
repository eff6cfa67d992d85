package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Calls a declaration through reflection: the Java member behind it (null when there is none), the
 * types of its parameters, its return type, and the call itself.
 */
public interface ReflectionCaller {
    List getTypeParameters();

    Member getMember();

    Object call(Object[] args);

    Type getReturnType();
}
