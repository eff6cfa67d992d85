/*
 * Abstract base that passes the context holder and cache key up to ControllerBase; each subclass
 * supplies createDelegate.
 */
package unnamed;

public abstract class BaseRouteController extends ControllerBase {
    public BaseRouteController(final CacheKey cacheKey, final ValueStore valueStore, final ContextHolder2 contextHolder2) {
        super(contextHolder2, cacheKey);
    }

    public abstract RouteDelegate createDelegate();
}
