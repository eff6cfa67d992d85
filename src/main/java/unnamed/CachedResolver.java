/*
 * Resolves values per CacheKey through a computing cache built over the given store, with
 * subclasses supplying compute. The constructor creates that cache from the source, which must
 * therefore also be a ValueCache, and the lookups below go through it, except isEmpty, which may
 * call compute directly.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link ValueSource} that resolves items on demand and caches them.
 */
public abstract class CachedResolver implements ValueSource {

  public ResolverContext resolverContext;

  @NotNull
  public final ValueStore source;

  @NotNull
  public final CacheOptions options;

  @NotNull
  public final ContextHolder2 context;

  @NotNull
  public final ValueCache.Computer cache;

  public CachedResolver(@NotNull ValueStore source, @NotNull CacheOptions options, @NotNull ContextHolder2 context) {
    this.source = source;
    this.options = options;
    this.context = context;
    this.cache = ((ValueCache) source).createComputer(new ResolverCallback(this, 0));
  }

  public abstract CachedValue compute(@NotNull CacheKey key);

  @Override
  public final boolean isEmpty(CacheKey key) {
    // Reuse a finished cache entry, otherwise compute the value directly
    Object cached = this.cache.values.get(key);
    // The COMPUTING check sends keys whose computation is still in progress to compute as well,
    // and what compute returns is not stored by this method.
    Object value = cached != null && cached != ComputationState.COMPUTING
        ? (ResolvedValue) this.cache.invoke(key)
        : this.compute(key);
    return value == null;
  }

  @Override
  @NotNull
  public final List getValues(@NotNull CacheKey key) {
    return ListUtils.wrap(this.cache.invoke(key));
  }

  @Override
  public final void collectValues(@NotNull CacheKey key, @NotNull ArrayList result) {
    // Null results are skipped, so result grows by at most one item per call.
    Object value = this.cache.invoke(key);
    if (value != null) {
      result.add(value);
    }
  }

  @Override
  @NotNull
  public final Collection getSubKeys(@NotNull CacheKey key, @NotNull Function1 filter) {
    // Always empty, whatever the key and filter.
    return EmptyLists.EMPTY;
  }
}
