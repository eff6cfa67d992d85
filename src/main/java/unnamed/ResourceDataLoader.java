/*
 * Cache resolver whose constructor assembles a CacheEntry as its target and whose compute turns a
 * key into a cached stream. Only keys carrying EntryFlags.ROOT are looked up: their path comes
 * from BuiltInsLoader.getResourcePath and is opened through StreamFactory, and a null stream or
 * any other key yields null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.InputStream;

public final class ResourceDataLoader
extends CachedResolver {

    static {
        // The Companion instance is built and not kept.
        new Companion(null);
    }

    public ResourceDataLoader(ResourceStore store, ResourceOptions options, ContextHolder holder, CacheConfig cacheConfig, TaskExecutor taskExecutor, SettingsProvider settings, ResourceResolver resourceResolver, Defaults defaults, ListenerHolder listenerHolder) {
        super(store, options, holder);
        EventConsumer eventConsumer = new EventConsumer(this);
        LoaderProtocol protocol = BuiltInsLoader.INSTANCE;
        ClassResolver classResolver = new ClassResolver(holder, cacheConfig, protocol);
        DialogUtils defaultMode = DialogUtils.DEFAULT_MODE;
        DialogUtils noOp = DialogUtils.NO_OP;
        DialogUtils throwing = DialogUtils.THROWING;
        // ResourceFetcher is listed ahead of ExtraFetcher.
        Iterable fetchers = (Iterable) CollectionUtils.listOf(new Fetcher[]{new ResourceFetcher(store, holder), new ExtraFetcher(store, holder, null, 4, null)});
        ExtensionRegistry extensionRegistry = protocol.extensionRegistry;
        Dispatcher ioDispatcher = Dispatchers2.IO;
        Dispatcher defaultDispatcher = DispatcherHolder.DEFAULT;
        // The CacheEntry gets this loader, the event consumer bound to it, the class resolver
        // built over BuiltInsLoader's protocol, and that protocol's extension registry.
        this.target = new CacheEntry(store, holder, resourceResolver, eventConsumer, classResolver, this, defaultMode, ioDispatcher, noOp, throwing, fetchers, cacheConfig, defaultDispatcher, taskExecutor, settings, extensionRegistry, defaults, listenerHolder, null, null, 786432, null);
    }

    @Override
    public final CachedValue compute(CacheKey key) {
        StreamOptions options = (StreamOptions) this.options;
        InputStream stream;
        if (!key.hasFlag(EntryFlags.ROOT)) {
            stream = null;
        } else {
            StreamFactory streamFactory = options.streamFactory;
            String path = BuiltInsLoader.getResourcePath(key);
            stream = StreamFactory.openStream(path);
        }
        if (stream != null) {
            // The opened stream is passed on together with this resolver's source and context.
            return CachedValue.Companion.of(key, this.source, this.context, stream, false);
        }
        return null;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
