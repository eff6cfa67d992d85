/*
 * Wraps a synchronized pool so that acquire falls back to the factory when the pool is empty, and
 * flags Recyclable objects as in use or recycled around each hand-out. release runs the resetter
 * before giving the object back to the pool and returns the pool's answer.
 */
package unnamed;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPool implements Pools.Pool {
    public final ErrorListener factory;
    public final Pools.SynchronizedPool pool;
    public final Resetter resetter;

    public FactoryPool(Pools.SynchronizedPool pool, ErrorListener listener, Resetter resetter) {
        this.pool = pool;
        this.factory = listener;
        this.resetter = resetter;
    }

    @Override // androidx.core.util.Pools.Pool
    public Object acquire() {
        Object instance = this.pool.acquire();
        if (instance == null) {
            Object created = this.factory.create();
            if (Log.isLoggable("FactoryPools", 2)) {
                created.getClass().toString();
            }
            instance = created;
        }
        // Cleared on every acquire, whether the object came from the pool or was just created.
        if (instance instanceof Recyclable) {
            ((Recyclable) instance).getRecycleState().recycled = false;
        }
        return instance;
    }

    @Override // androidx.core.util.Pools.Pool
    public boolean release(Object obj) {
        if (obj instanceof Recyclable) {
            ((Recyclable) obj).getRecycleState().recycled = true;
        }
        // Reset runs before the pool decides, so an object the pool refuses, making release return
        // false, is still marked recycled and reset.
        this.resetter.reset(obj);
        return this.pool.release(obj);
    }
}
