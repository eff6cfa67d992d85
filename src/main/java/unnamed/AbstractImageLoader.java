/*
 * Loads drawables by tile index and keeps them in a memory cache, then tells every registered
 * Handler the outcome with an empty message. Subclasses supply the loading and the drawable size.
 * On a successful load the drawable is cached before MESSAGE_SUCCEEDED goes out. Failed and
 * aborted loads cache nothing and send MESSAGE_FAILED. Replacing the source through setSource also
 * empties the cache.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ConcurrentModificationException;
import java.util.LinkedHashSet;

public abstract class AbstractImageLoader implements ImageLoadCallback {
    private static final int MESSAGE_SUCCEEDED = 0;
    private static final int MESSAGE_FAILED = 1;

    /**
     * Insertion-ordered set of receivers for load results; it can hold a null entry, which
     * notifyHandlers skips.
     */
    public final LinkedHashSet<Handler> handlers;
    public boolean enabled;

    public abstract Drawable loadDrawable(long l);


    public final DrawableMemoryCache memoryCache;
    public ImageSource source;

    public AbstractImageLoader(final ImageSource mapTileSource, final Handler pHandler) {
        this.handlers = new LinkedHashSet<>();
        this.enabled = true;
        this.memoryCache = new DrawableMemoryCache();

        // Added even when null, which is the case for the one-argument constructor.
        this.handlers.add(pHandler);

        this.source = mapTileSource;
    }

    public AbstractImageLoader(final ImageSource mapTileSource) {
        this(mapTileSource, null);
    }

    @Override
    public void onLoaded(final TileRequest pTile, final Drawable pDrawable) {
        final long pMapTileIndex = pTile.tileIndex;

        cacheDrawable(pMapTileIndex, pDrawable, -1);
        notifyHandlers(MESSAGE_SUCCEEDED);


        // The extra call runs only when the shared config has debugging turned on.
        if (((DebugConfig) ConfigHolder.get()).debugEnabled) {
            wm4.e(pMapTileIndex);
        }
    }

    @Override
    public void onLoadedWithState(final TileRequest pTile, final Drawable pDrawable) {
        final long pMapTileIndex = pTile.tileIndex;
        // Uses the drawable's own reserved state, so a higher-state result can replace a
        // lower-state cached one.
        final int state = StatefulBitmapDrawable.findReservedState(pDrawable);

        cacheDrawable(pMapTileIndex, pDrawable, state);
        notifyHandlers(MESSAGE_SUCCEEDED);


        if (((DebugConfig) ConfigHolder.get()).debugEnabled) {
            wm4.e(pMapTileIndex);
        }
    }

    @Override
    public void onLoadAborted(final TileRequest pTile) {
        // Treated exactly like a failure: handlers get MESSAGE_FAILED and nothing is cached.
        onLoadFailed(pTile);
    }

    @Override
    public void onLoadFailed(final TileRequest pTile) {
        notifyHandlers(MESSAGE_FAILED);


        if (((DebugConfig) ConfigHolder.get()).debugEnabled) {
            wm4.e(pTile.tileIndex);
        }
    }

    /**
     * Takes a snapshot of the keys first and removes each one from that copy, so removal never
     * walks the live key set while it changes; the entry map is then cleared.
     */
    public final void clearMemoryCache() {
        DrawableMemoryCache cache = this.memoryCache;
        TileIndexList keys = new TileIndexList();
        cache.copyKeysTo(keys);
        for (int i = 0; i < keys.size; i++) {
            cache.remove(keys.indices[i]);
        }
        cache.entries.clear();
    }

    public void clearCacheIfNeeded() {
        this.clearMemoryCache();
        this.clearMemoryCache();
    }

    /**
     * A null drawable is ignored. A cached drawable is replaced only if its state is not higher
     * than pState; for example, cached state 2 and new state -1 keeps the old one, while equal
     * states let the new drawable win.
     */
    public final void cacheDrawable(final long pMapTileIndex, final Drawable pDrawable, final int pState) {
        if (pDrawable == null) {
            return;
        }

        // Keep an already cached drawable whose state is higher
        Drawable currentCachedDrawable = memoryCache.get(pMapTileIndex);
        if (currentCachedDrawable != null) {
            int currentCachedState = StatefulBitmapDrawable.findReservedState(currentCachedDrawable);
            if (currentCachedState > pState) return;
        }

        // Set up state and cache
        int[] reservedStates = StatefulBitmapDrawable.reservedStates;
        // The state array holds only pState, and the cached-state comparison above reads the state
        // back from it.
        pDrawable.setState(new int[]{pState});

        memoryCache.put(pMapTileIndex, pDrawable);
    }

    public abstract int getDrawableHeight();

    public abstract int getDrawableWidth();

    /**
     * Makes up to three passes over the handlers. A ConcurrentModificationException, from the set
     * changing during iteration, starts another pass. After three failed passes it gives up
     * without a message, and handlers reached before the exception can get the same message twice.
     */
    public final void notifyHandlers(final int what) {
        for (int i = 0; i < 3; ++i) {
            try {
                for (final Handler handler : this.handlers) {
                    if (handler != null) {
                        handler.sendEmptyMessage(what);
                    }
                }
                return;
            } catch (final ConcurrentModificationException ex) {
            }
        }
    }

    /**
     * The cache is cleared so drawables from the previous source are not served for the new one.
     */
    public void setSource(final ImageSource mapTileSource) {
        this.source = mapTileSource;
        this.clearMemoryCache();
    }
}
