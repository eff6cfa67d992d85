/*
 * Holds a lazily created value for the scopeForOwnerModule property. The constructor registers a
 * DeferredFactory (argument 8) with the ValueCache. scopeFor first attaches the module of the
 * stored FunctionDescriptor to the given LookupSite, then reads the lazy value through the
 * property reference kept in the static properties array.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScopeHolder {
    public static final PropertyRef[] properties;
    public static final Companion Companion;
    public final FunctionDescriptor moduleContext;
    public final Function1 resolver;
    public final LookupSite trace;
    public final ValueCache.LazyValue scopeLazy;

    static {
        final ReflectionFactory factory = ReflectionFactoryHolder.factory;
        final ClassRef owner = factory.classOf(ScopeHolder.class);
        // properties[0] names the property and its getter signature; scopeFor passes this entry
        // when reading scopeLazy.
        properties = new PropertyRef[] { factory.property(new NamedPropertyRef(owner, "scopeForOwnerModule", "getScopeForOwnerModule()Lorg/jetbrains/kotlin/resolve/scopes/MemberScope;")) };
        Companion = new Companion(null);
    }

    public ScopeHolder(final FunctionDescriptor moduleContext, final ValueStore valueStore, final Function1 resolver, final LookupSite trace, final DefaultConstructorMarker marker) {
        this.moduleContext = moduleContext;
        this.resolver = resolver;
        this.trace = trace;
        final DeferredFactory scopeFactory = new DeferredFactory(this, 8);
        // valueStore must be a ValueCache; any other ValueStore fails this cast with
        // ClassCastException.
        this.scopeLazy = ((ValueCache)valueStore).createLazy(scopeFactory);
    }

    public final TrackRepository scopeFor(final LookupSite scope) {
        final int state = TypeUtils.STATE;
        final FunctionDescriptor moduleContext = this.moduleContext;
        final ContextHolder2 module = ModuleLookup.moduleOf(moduleContext);
        // The scope argument is used only to receive the module; the returned value comes from
        // scopeLazy, cast to TrackRepository.
        scope.attach(module);
        final PropertyRef property = ScopeHolder.properties[0];
        return (TrackRepository)MiscUtils.invokeAction(this.scopeLazy, property);
    }

    public static final class Companion {
        public Companion(final DefaultConstructorMarker marker) {
        }
    }
}
