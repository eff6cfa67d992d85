/*
 * Adapts a MapStore to the Set interface by working directly on its nodes, so clearing, removing
 * or counting through the view changes or reads the store itself. Kind 0 treats elements as
 * Map.Entry objects matched on both key and value; every other kind treats elements as keys.
 * Iteration is handed to a MapIterator built over the same store.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Entry view (kind 0) or key view (other kinds) of a {@link MapStore}.
 */
public final class MapViewSet extends AbstractSet {

    public final int kind;
    public final MapStore map;

    public MapViewSet(MapStore mapStore, int kind) {
        super();
        this.kind = kind;
        this.map = mapStore;
    }

    @Override
    public final void clear() {
        // Both views clear the whole store, since each element stands for a stored mapping.
        int valueKind = kind;
        switch (valueKind) {
            case 0:
            default: {
                map.clear();
                break;
            }
        }
    }

    @Override
    public final boolean contains(Object object) {
        boolean result = false;
        MapNode nodeOK = null;
        MapStore valueKey = map;
        int valueKind = kind;
        switch (valueKind) {
            case 0: {
                if (object instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) object;
                    Object objKey = entry.getKey();
                    // A null key is never looked up, so an entry with a null key is reported
                    // absent.
                    if (objKey != null) {
                        try {
                            nodeOK = valueKey.find(objKey, false);
                        } catch (ClassCastException classEx) {
                            // keys of an incompatible type are treated as absent
                        }
                    }
                    boolean nodeOKFlag = false;
                    if (nodeOK != null) {
                        Object obj2 = nodeOK.value;
                        Object valueKey2 = entry.getValue();
                        // Values match when they are identical or equal, so a stored null value
                        // matches only an entry whose value is null.
                        if (obj2 == valueKey2 || obj2 != null && obj2.equals(valueKey2)) {
                            nodeOKFlag = true;
                        }
                    }
                    if (nodeOKFlag) {
                        result = true;
                    }
                }
                break;
            }
            default: {
                result = valueKey.containsKey(object);
            }
        }
        return result;
    }

    @Override
    public final Iterator iterator() {
        Iterator iter;
        int iterKind = kind;
        // Any non-zero view kind maps to iterator kind 1, so the iterator only tells entries apart
        // from keys.
        iterKind = iterKind != 0 ? 1 : 0;
        MapStore mapStore = map;
        iter = new MapIterator(mapStore, iterKind);
        return iter;
    }

    @Override
    public final boolean remove(Object object2) {
        boolean result = false;
        MapNode node2 = null;
        MapStore mapKey = map;
        int valueKind = kind;
        switch (valueKind) {
            case 0: {
                if (object2 instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) object2;
                    Object key = entry.getKey();
                    if (key != null) {
                        try {
                            node2 = mapKey.find(key, false);
                        } catch (ClassCastException classEx) {
                            // keys of an incompatible type are treated as absent
                        }
                    }
                    MapNode nodeResult = null;
                    // An entry is removed only when its key is found and its value also matches; a
                    // matching key with a different value leaves the store unchanged and returns
                    // false.
                    if (node2 != null) {
                        Object nodeValue = node2.value;
                        Object obj = entry.getValue();
                        if (nodeValue == obj || nodeValue != null && nodeValue.equals(obj)) {
                            nodeResult = node2;
                        }
                    }
                    if (nodeResult != null) {
                        mapKey.removeInternal(nodeResult, true);
                        result = true;
                    }
                }
                break;
            }
            default: {
                // Null or incompatibly typed keys return false without touching the store.
                if (object2 != null) {
                    try {
                        node2 = mapKey.find(object2, false);
                    } catch (ClassCastException classEx) {
                        // keys of an incompatible type are treated as absent
                    }
                }
                if (node2 != null) {
                    mapKey.removeInternal(node2, true);
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public final int size() {
        // Both views report the store's mapping count, read straight from its size field.
        int max = map.size;
        return max;
    }

}
