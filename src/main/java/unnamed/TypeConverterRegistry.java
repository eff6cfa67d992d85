/*
 * Caches LoadPath entries keyed by a combination of three classes, and guards the ArrayMap with
 * its own monitor, since ArrayMap does no locking of its own.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class TypeConverterRegistry {
    public static final LoadPath DEFAULT_ENTRY = new LoadPath(Object.class, Object.class, Object.class, Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new UnitTranscoder(), null)), null);
    public final ArrayMap cache = new ArrayMap();
    public final AtomicReference cachedRef = new AtomicReference<>();

    public final void lock(Class sourceClass, Class middleClass, Class targetClass, LoadPath entry) {
        synchronized(this.cache) {
            // A null entry is stored as the DEFAULT_ENTRY sentinel, so the key is still cached and
            // later lookups see DEFAULT_ENTRY rather than the null an absent key gives.
            this.cache.put(new MultiClassKey(sourceClass, middleClass, targetClass), entry == null ? DEFAULT_ENTRY : entry);
        }
    }

}
