/*
 * Resolves a request to a class descriptor within the owner's scope. When the request carries a
 * type, the class is loaded by name through the Java finder's class loader; otherwise
 * JavaClassFinder.findClass looks it up by identity. A found reference of CLASS kind has its bytes
 * fetched from the module and deserialized, and that value is returned at once. On a not-found
 * outcome, the request's type or one from the Kotlin class finder becomes a new ClassDescriptor,
 * provided its descriptor key matches the scope key; the other paths return null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ClassResolveFunction extends ArityLambda implements Function1 {
    public final ResolverContext owner;
    public final ResolverComponents resolver;

    public ClassResolveFunction(ResolverContext ch, ResolverComponents gh) {
        super(1);
        this.owner = ch;
        this.resolver = gh;
    }

    @Override
    public final Object invoke(Object obj) {
        ResolveRequest request = (ResolveRequest) obj;
        request.getClass();
        ResolverContext ctx = this.owner;
        ResolverComponents components = ctx.components;
        CacheKey key = ctx.scope.key;
        EntryKey entryKey = request.key;
        // The identity pairs the scope's cache key with the request's entry key; both the Java
        // lookup without a type and the Kotlin fallback use it.
        ClassIdentity identity = new ClassIdentity(key, entryKey);
        ClassifierType type = request.type;
        ResolverComponents resolverComponents = this.resolver;
        LazyContext context = resolverComponents.context;
        KeyedByteSource source;
        if (type != null) {
            ClassFinder finder = context.classFinder;
            components.context.module.getComponents().config.getClass();
            JavaVersion javaVersion = JavaVersion.JAVA_8;

            JavaClassFinder javaFinder = (JavaClassFinder) finder;
            javaFinder.getClass();
            javaVersion.getClass();
            String className = ((ClassDescriptorWithTypeParams) type).getDescriptor().getName();
            ClassLoader classLoader = javaFinder.classLoader;
            Class<?> clazz = null;
            try {
                // Passing false loads the class without running its static initializers;
                // ClassNotFoundException leaves clazz null, which makes source null and leads to
                // the not-found path.
                clazz = Class.forName(className, false, classLoader);
            } catch (ClassNotFoundException e) {
            }
            if (clazz != null) {
                JavaClassRef.companion.getClass();
                JavaClassRef ref = ((JavaClassRef.Factory) null).fromClass(clazz);
                if (ref != null) source = new KeyedByteSource(ref, null, 2, null);
                else source = null;
            } else {
                source = null;
            }
        } else {
            ClassFinder finder = context.classFinder;
            components.context.module.getComponents().config.getClass();
            JavaVersion javaVersion = JavaVersion.JAVA_8;
            source = ((JavaClassFinder) finder).findClass(identity, javaVersion);
        }

        KeyMaterial keyMaterial;
        if (source != null) keyMaterial = source.source;
        else keyMaterial = null;

        ClassIdentity resolvedId;
        if (keyMaterial != null) resolvedId = ClassUtils.classIdOf(((JavaClassRef) keyMaterial).clazz);
        else resolvedId = null;

        boolean skip;
        if (resolvedId != null) skip = true;
        else skip = false;

        // A class is dropped here when its id's outer class is not root or the id is marked
        // absent; with no source resolvedId stays null and nothing is skipped.
        if (skip) {
            skip = !(resolvedId.classId.getOuterClass().isRoot() && !resolvedId.isAbsent);
        }

        if (skip) {
            return null;
        }

        ResolveResult outcome;
        // No source gives NotFound; a CLASS-kind reference gives Found when its bytes exist and
        // deserialize, else NotFound; any other kind gives Skip.
        if (keyMaterial == null) {
            outcome = NotFoundResult.INSTANCE;
        } else {
            JavaClassRef ref = (JavaClassRef) keyMaterial;
            if (ref.info.kind == ClassKind.CLASS) {
                ModuleDescriptorHolder module = components.context.module;
                module.getClass();
                ClassBytes bytes = module.findBytes(keyMaterial);
                FunctionDescriptor fo;
                if (bytes == null) fo = null;
                else fo = module.getComponents().deserializer.deserialize(ClassUtils.classIdOf(ref.clazz), bytes);
                if (fo != null) outcome = new ResolveResult.Found(fo);
                else outcome = NotFoundResult.INSTANCE;
            } else {
                outcome = SkipResult.INSTANCE;
            }
        }

        if (outcome instanceof ResolveResult.Found) return ((ResolveResult.Found) outcome).value;
        if (outcome instanceof SkipResult) return null;
        if (!(outcome instanceof NotFoundResult)) {
            AppLogger.logUnexpected();
            return null;
        }

        // Only NotFound reaches here. A type from the request is reused; without one the Kotlin
        // finder is asked by identity.
        if (type == null) {
            KotlinClassFinder kotlinFinder = context.kotlinClassFinder;
            ClassRequest request2 = new ClassRequest(identity, null, null, 4, null);
            type = ((KotlinClassFinderImpl) kotlinFinder).find(request2);
        }
        if (type == null) return null;

        CacheKey cacheKey = ((ClassDescriptorWithTypeParams) type).getDescriptor();
        // The type's descriptor key must exist, not be none and equal the scope key, otherwise
        // null is returned instead of a descriptor.
        if (cacheKey == null || cacheKey.isNone() || !FileSecurityHelper.areEqual(cacheKey.getKey(), key)) {
            return null;
        }

        ClassDescriptor descriptor = new ClassDescriptor(resolverComponents, ctx.scope, type, null, 8, null);
        context.reporter.getClass();
        return descriptor;
    }
}
