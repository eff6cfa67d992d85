package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Gives the values stored under a qualified name, and the names below it. */
public interface ValueSource {

    boolean isEmpty(CacheKey key);

    List getValues(CacheKey key);

    void collectValues(CacheKey key, ArrayList result);

    Collection getSubKeys(CacheKey key, Function1 filter);
}
