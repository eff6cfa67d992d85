package unnamed;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Runs one of 24 deferred tasks chosen by switching_field; receiver and argument are cast to
 * whatever types the chosen case needs. A wrong pairing fails with ClassCastException at call
 * time.
 */
public final class TaskDispatcher extends ArityLambda implements Function0 {
    public final int switching_field;
    public final Object receiver;
    public final Object argument;

    public TaskDispatcher(int n, Object object, Object object2) {
        super(0);
        this.switching_field = n;
        this.receiver = object;
        this.argument = object2;
    }

    /**
     * The getClass() calls in the cases below only force a NullPointerException when that value is
     * null. Values 24 and up, and negative values, all fall to the default case.
     */
    @Override
    public final Object invoke() {
        try {
            int n = this.switching_field;
            StreamPayload payload = null;
            switch (n) {
                case 0:
                    {
                        // Builds "@" plus the canonical class name plus the map entries joined by
                        // ", " inside "(" and ")". An empty map still gives "()".
                        Class annotationClass = (Class) this.receiver;
                        Map arguments = (Map) this.argument;
                        StringBuilder builder = new StringBuilder();
                        builder.append('@');
                        builder.append(annotationClass.getCanonicalName());
                        IterableUtils.joinTo(arguments.entrySet(), builder, ", ", "(", ")",
                                FormatterLambdas.annotationArgument, 48);
                        return builder.toString();
                    }
                case 1:
                    {
                        LoadRequest request = (LoadRequest) this.argument;
                        ModuleLoader loader = (ModuleLoader) request.owner;
                        ClassLoader classLoader = (ClassLoader) request.classLoader;
                        String name = (String) this.receiver;
                        LoadCallback callback = (LoadCallback) request.callback;
                        PropertyReference[] properties = ModuleLoader.properties;
                        loader.load(classLoader, name, callback);
                        return Unit.INSTANCE;
                    }
                case 2:
                    // Once the source is disposed, the file is not opened: the error is logged and
                    // null is returned.
                    if (!((DisposableSource) this.receiver).disposed) {
                        File file = (File) this.argument;
                        payload = KeyUtils.read(new FileInputStream(file));
                    } else {
                        ErrorLog.error("Already disposed");
                    }
                    return payload;
                case 3:
                    {
                        SubscriberRegistry registry = ((AbstractFilter) this.receiver).owner;
                        Subscriber subscriber = (Subscriber) this.argument;
                        // Release happens only when this call actually removed the subscriber and
                        // left the set empty. Removing an unknown subscriber, or one from a set
                        // that stays non-empty, changes nothing. Both the check and the release
                        // run under the registry lock.
                        synchronized (registry.lock) {
                            if (registry.subscribers.remove(subscriber) && registry.subscribers.isEmpty()) {
                                registry.release();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        ResolutionContext context = (ResolutionContext) this.receiver;
                        FilterableSource annotations = ((Annotated) this.argument).getAnnotations();
                        annotations.getClass();
                        return context.components.annotationResolver.resolve(
                                (ResolverSettings) context.settings.getValue(), annotations);
                    }
                case 5:
                    {
                        ResolutionContext context = (ResolutionContext) this.receiver;
                        FilterableSource annotations = (FilterableSource) this.argument;
                        context.getClass();
                        annotations.getClass();
                        return context.components.annotationResolver.resolve(
                                (ResolverSettings) context.settings.getValue(), annotations);
                    }
                case 6:
                    {
                        ((EventHandlerHolder) this.receiver).handler.invoke((NullMessageException) this.argument);
                        return Unit.INSTANCE;
                    }
                case 7:
                    {
                        Context context = (Context) this.argument;
                        AnalyticsTask task = ((TaskOwner) this.receiver).task;
                        return new DeviceSyncController(context, task);
                    }
                case 8:
                    {
                        ResolvedType resolved = ((ResolutionContext) this.receiver).components.module.registry()
                                .lookup(((TypeKey) this.argument).id).resolve();
                        resolved.getClass();
                        return resolved;
                    }
                case 9:
                    {
                        // Builds a synthetic abstract interface with the default name, placed in
                        // the container made from the module. Its only supertype is the module's
                        // default supertype.
                        ClassFactory factory = (ClassFactory) this.receiver;
                        Function1 containerFactory = factory.containerFactory;
                        ModuleInfo module = factory.module;
                        ItemState container = (ItemState) containerFactory.invoke(module);
                        EntryKey name = ClassFactory.defaultName;
                        ModalityKind modality = ModalityKind.ABSTRACT;
                        ClassKindType kind = ClassKindType.INTERFACE;
                        Collection supertypes = (Collection) TypeListUtils.listOf(module.registry().defaultSupertype());
                        DefaultElement source = ConstantsHolder.defaultInstance;
                        ValueStore storage = (ValueStore) this.argument;
                        SyntheticClass syntheticClass = new SyntheticClass(container, name, modality, kind, supertypes,
                                source, false, storage);
                        syntheticClass.initialize(new CloneDescriptor(storage, syntheticClass), EmptySetValue.instance,
                                null);
                        return syntheticClass;
                    }
                case 10:
                    {
                        Object lock = PackageScope.initLock;
                        PackageFragment fragment = (PackageFragment) this.receiver;
                        ModuleData module = fragment.getModule();
                        module.getClass();
                        ValueStore storage = (ValueStore) this.argument;
                        PackageMembersLoader loader = new PackageMembersLoader(fragment);
                        return new PackageScope(module, storage, loader);
                    }
                case 11:
                    {
                        // Returns a copy of the declared class for the given outer declaration.
                        // The copy keeps the same parent, class source and resolvers, but uses the
                        // empty resolver cache.
                        DeclaredClass declaredClass = (DeclaredClass) this.receiver;
                        ResolverCache cache = ResolverCaches.empty;
                        OuterDeclaration outer = (OuterDeclaration) this.argument;
                        Object lock = DeclaredClass.initLock;
                        ResolutionContext context = declaredClass.context;
                        ComponentSet components = context.components;
                        ValueStore storage = components.storage;
                        ClassFinder classFinder = components.classFinder;
                        BinaryClassFinder binaryClassFinder = components.binaryClassFinder;
                        DeserializedComponents deserializedComponents = components.deserializedComponents;
                        SignatureChecker signatureChecker = components.signatureChecker;
                        ErrorReporter errorReporter = components.errorReporter;
                        PropertyInitializer propertyInitializer = components.propertyInitializer;
                        SamConversion samConversion = components.samConversion;
                        SourceFactory sourceFactory = components.sourceFactory;
                        ModuleResolver moduleResolver = components.moduleResolver;
                        PackageCache packageCache = components.packageCache;
                        SupertypeChecker supertypeChecker = components.supertypeChecker;
                        LookupTracker lookupTracker = components.lookupTracker;
                        ModuleInfo module = components.module;
                        ReflectionTypes reflectionTypes = components.reflectionTypes;
                        AnnotationResolver annotationResolver = components.annotationResolver;
                        SignatureEnhancement signatureEnhancement = components.signatureEnhancement;
                        ClassLookup classLookup = components.classLookup;
                        ResolverSettingsSet resolverSettings = components.resolverSettings;
                        TypeChecker typeChecker = components.typeChecker;
                        TypeEnhancement typeEnhancement = components.typeEnhancement;
                        ModuleAnnotationsResolver moduleAnnotationsResolver = components.moduleAnnotationsResolver;
                        // Same components, with the cache slot replaced by the empty cache.
                        ComponentSet copy = new ComponentSet(storage, classFinder, binaryClassFinder,
                                deserializedComponents, signatureChecker, errorReporter, cache, propertyInitializer,
                                samConversion, sourceFactory, moduleResolver, packageCache, supertypeChecker,
                                lookupTracker, module, reflectionTypes, annotationResolver, signatureEnhancement,
                                classLookup, resolverSettings, typeChecker, typeEnhancement, moduleAnnotationsResolver,
                                null, 8388608, null);
                        TypeResolver typeResolver = context.typeResolver;
                        TypeParameterResolver typeParameterResolver = context.typeParameterResolver;
                        ResolutionContext copiedContext = new ResolutionContext(copy, typeResolver,
                                typeParameterResolver);
                        ItemState parent = declaredClass.getParent();
                        parent.getClass();
                        ClassSource classSource = declaredClass.classSource;
                        return new DeclaredClass(copiedContext, parent, classSource, outer);
                    }
                case 12:
                    {
                        FunctionLookup lookup = (FunctionLookup) this.receiver;
                        ReflectionBase container = lookup.container;
                        String name = (String) this.argument;
                        String signature = lookup.signature;
                        container.getClass();
                        signature.getClass();
                        // "<init>" selects the constructors; any other name selects the functions
                        // with that name. A candidate is kept only if its mapped JVM signature
                        // equals the requested one.
                        Iterable iterable = (Iterable) (name.equals("<init>")
                                ? (Collection) IterableUtils.toList((Iterable) container.getConstructors())
                                : container.getFunctions(EntryKey.of(name)));
                        ArrayList list = new ArrayList<>();
                        for (Object member : iterable) {
                            if (FileSecurityHelper.equal(SignatureMapper.map((ReflectedFunction) member).asString(),
                                    signature)) {
                                list.add(member);
                            }
                        }
                        // Exactly one match is required. Zero or several matches raise an error
                        // that lists every candidate, or says " no members found" when there are
                        // none.
                        if (list.size() != 1) {
                            String members = IterableUtils.joinToString(iterable, "\n", null, null,
                                    FormatterLambdas.memberDescription, 30);
                            String message = TextBuilders.start("Function '", name, "' (JVM signature: ", signature,
                                    ") not resolved in ").append(container)
                                    .append(':').append(members.length() == 0 ? " no members found" : "\n".concat(members))
                                    .toString();
                            throw new UnresolvedFunctionError(message);
                        }
                        return (ReflectedFunction) IterableUtils.single(list);
                    }
                case 13:
                    {
                        Object lock = ScopeEntry.initLock;
                        ResolutionContext context = ((ScopeFactory) this.receiver).context;
                        SourcePackage source = (SourcePackage) this.argument;
                        return new ScopeEntry(context, source);
                    }
                case 14:
                    {
                        ClassFinder classFinder = ((ResolutionContext) this.receiver).components.classFinder;
                        QualifiedName name = ((JavaClassHolder) this.argument).source.name;
                        ((DefaultClassFinder) classFinder).getClass();
                        name.getClass();
                        return null;
                    }
                case 15:
                    return ((Substitutor) this.receiver)
                            .substitute((TypeArgument) ((LazyComputation) this.argument).source.compute());
                case 16:
                    {
                        List value = (List) ((SupertypeList) this.receiver).lazyItems.getValue();
                        // A null lazy value counts as no supertypes. The list capacity is the
                        // iterable's size, or 10 when the size is unknown.
                        Iterable iterable = (Iterable) (value == null ? EmptyListValue.instance : value);
                        Substitutor substitutor = (Substitutor) this.argument;
                        int size = CollectionUtils2.sizeOrDefault(10, iterable);
                        ArrayList list = new ArrayList<>(size);
                        for (SubstitutableType type : (Iterable<SubstitutableType>) iterable) {
                            list.add(type.substitute(substitutor));
                        }
                        return list;
                    }
                case 17:
                    {
                        ((ValueConsumer) ((LookupTask) this.receiver).owner).invoke(this.argument);
                        return Unit.INSTANCE;
                    }
                case 18:
                    {
                        Context context = (Context) this.receiver;
                        String fileName = FileSecurityHelper.combine(".preferences_pb",
                                ((PreferencesStore) this.argument).name);
                        File filesDir = context.getApplicationContext().getFilesDir();
                        String path = FileSecurityHelper.combine(fileName, "datastore/");
                        return new File(filesDir, path);
                    }
                case 19:
                    {
                        DialogUtils companion = QueryParameters.companion;
                        ParametersBuilder builder = new ParametersBuilder(0, 1, null);
                        ParameterList parameters = ((RequestHolder) this.receiver).request.getParameters();
                        parameters.getClass();
                        // Parameters from the request are appended before the extra query
                        // parameters.
                        parameters.forEach(new ParameterAppender(builder, 2));
                        ((QueryParameters) this.argument).forEach(new ParameterAppender(builder, 3));
                        return builder.build();
                    }
                case 20:
                    ((AnalyticsOwner) this.receiver).task.getQueue().enqueue((AnalyticsEvent) this.argument);
                    return Unit.INSTANCE;
                case 21:
                    {
                        AnalyticsTask task = ((AnalyticsOwner) this.receiver).task;
                        FetchRequest request = (FetchRequest) this.argument;
                        task.getClass();
                        FetchBlock block = new FetchBlock(task, request, null, 4);
                        // Blocks the calling thread until the fetch finishes.
                        return (FetchResult) Coroutines.blockingRun(ContextKey.empty, block);
                    }
                case 22:
                    {
                        Map source = (Map) this.argument;
                        Map map;
                        // Copies the map, using case-insensitive keys when the header values ask
                        // for it. Later changes to the source map do not reach the returned map.
                        if (((HeaderValues) this.receiver).caseInsensitive) {
                            IgnoreCaseMap ignoreCaseMap = new IgnoreCaseMap();
                            map = ignoreCaseMap;
                            ignoreCaseMap.putAll(source);
                        } else {
                            map = PropertyMapUtils.copyOf(source);
                        }
                        return map;
                    }
                case 23:
                    {
                        Field field = (Field) this.receiver;
                        // Makes a non-public field readable. The argument is the instance read
                        // from; standard reflection accepts null for a static field.
                        field.setAccessible(true);
                        return field.get(this.argument);
                    }
                default:
                    {
                        ConfigHolder config = ((ConfigOwner) this.receiver).config;
                        return config.source.decoder.decode((ConfigMessage) this.argument, config.defaults);
                    }
            }
        } catch (Throwable thrown) {
            // Sends every throwable through rethrow, so checked exceptions such as IOException
            // from the file read or IllegalAccessException from the field read leave get()
            // unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from file and reflection access unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
