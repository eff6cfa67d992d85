package unnamed;

/** Base of the controllers: keeps the context they work in and the key they are cached under. */
public class ControllerBase {
    public final ContextHolder2 contextHolder;
    public final CacheKey cacheKey;

    public ControllerBase(ContextHolder2 contextHolder, CacheKey cacheKey) {
        this.contextHolder = contextHolder;
        this.cacheKey = cacheKey;
    }

    public ControllerBase(ContextHolder2 contextHolder) {
        this(contextHolder, null);
    }
}
