/*
 * Registry of Registration entries grouped under string keys; resourceClasses keeps the keys in
 * first-use order and listeners holds each key's list. Callers add entries to the list that
 * getOrCreateListeners returns. findMatchingTypes walks all keys in that order to collect listener
 * classes matching a pair of types. Both methods lock on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class TypedListenerRegistry {
    public final ArrayList resourceClasses = new ArrayList();
    public final HashMap listeners = new HashMap();

    public static class Registration {
        public final Class<?> resourceClass;
        public final Class<?> listenerClass;
        public final SourceDecoder listener;

        public Registration(Class<Object> cls, Class<Object> cls2, SourceDecoder resourceDecoder) {
            this.resourceClass = cls;
            this.listenerClass = cls2;
            this.listener = resourceDecoder;
        }
    }

    public final synchronized List<Registration> getOrCreateListeners(String str) {
        // Records each key only once, so iteration order follows the first use of each key.
        if (!this.resourceClasses.contains(str)) {
            this.resourceClasses.add(str);
        }
        List<Registration> list = (List<Registration>) this.listeners.get(str);
        if (list != null) {
            return list;
        }
        List<Registration> arrayList = new ArrayList<>();
        this.listeners.put(str, arrayList);
        return arrayList;
    }

    public final synchronized <T, Z> ArrayList findMatchingTypes(Class<T> cls, Class<Z> cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator<String> it = this.resourceClasses.iterator();
        while (it.hasNext()) {
            List<Registration> list = (List<Registration>) this.listeners.get(it.next());
            if (list != null) {
                Iterator<Registration> registrations = list.iterator();
                while (registrations.hasNext()) {
                    Registration next = registrations.next();
                    // An entry matches when its resourceClass accepts cls and its listenerClass is
                    // a subtype of cls2. Duplicate classes are dropped, and the first one found is
                    // kept.
                    if (next.resourceClass.isAssignableFrom(cls) && cls2.isAssignableFrom(next.listenerClass) && !arrayList.contains(next.listenerClass)) {
                        arrayList.add(next.listenerClass);
                    }
                }
            }
        }
        return arrayList;
    }
}
