/*
 * Produces the object used to call a Kotlin callable with default arguments. It maps the
 * callable's descriptor to a JVM signature, looks up the matching "$default" method or a
 * constructor, and wraps a MemberCaller chosen from the callable's binding and annotations. A
 * FieldSignature callable that calls by name, or a group of Java methods, instead yields a
 * CallableInvocation that lists names. Null comes back when no executable was resolved, and any
 * Throwable from the lookups escapes unchecked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Zero-argument function, with arity 0 passed to ArityLambda, whose single call works its result
 * out from the held callable on every invocation; nothing is cached here.
 */
public final class CallableCaller extends ArityLambda implements Function0 {

    /**
     * Source of the descriptor, container, parameters, caller and bound receiver that invoke
     * reads.
     */
    public final CallableImpl callable;

    public CallableCaller(CallableImpl callable) {
        super(0);
        this.callable = callable;
    }

    @Override
    public final Object invoke() {
        try {
            SignatureMapper mapper = KotlinReflection.mapper;
            CallableImpl callable1 = this.callable;
            CallableInfo descriptor = callable1.getDescriptor();
            ReflectionBase reflection = callable1.container;
            // The signature's subtype picks the branch: MethodSignature looks up a $default
            // method, FieldSignature a constructor or a name list, JavaMethodsSignature a name
            // list, and anything else leaves the executable null.
            JvmSignature signature = KotlinReflection.mapSignature(descriptor);
            Executable executable;
            if (signature instanceof JvmSignature.MethodSignature) {
                MemberSignatures.ConcatKey key = ((JvmSignature.MethodSignature) signature).key;
                String name = key.first;
                String desc = key.second;
                Member member = callable1.getCaller().getMember();
                // Whether the callable is static comes from the member its caller already
                // resolved, not from the signature.
                boolean isStatic = Modifier.isStatic(member.getModifiers());
                boolean isMember = !isStatic;
                if (!name.equals("<init>")) {
                    ArrayList list = new ArrayList<>();
                    // An instance method's receiver becomes the first parameter, so an instance
                    // foo with desc "(I)..." is looked up as foo$default with the owner class
                    // ahead of the types parsed from desc.
                    if (!isStatic) {
                        list.add(reflection.getOwnerClass());
                    }
                    reflection.addParameterTypes(list, desc, false);
                    // The return type is parsed from just after ')': for desc
                    // "(I)Ljava/lang/String;" the ')' sits at index 2, so the range 3 to 21 covers
                    // "Ljava/lang/String;".
                    executable = ReflectionBase.findMethod(reflection.getMethodOwner(), name.concat("$default"),
                            (Class[]) list.toArray(new Class[0]),
                            reflection.parseType(StringUtils2.indexOfChar(desc, ')', 0, 6) + 1, desc.length(), desc),
                            isMember);
                } else {
                    // A constructor name gets no $default lookup here, so this path ends by
                    // returning null.
                    executable = null;
                }
            } else {
                boolean z = signature instanceof JvmSignature.FieldSignature;
                CallMode callMode = CallMode.CALL_BY_NAME;
                if (z) {
                    // A by-name call skips the constructor lookup and returns the owner class with
                    // every parameter name, in iteration order, tagged as Kotlin.
                    if (callable1.usesCallByName()) {
                        Class c1 = reflection.getOwnerClass();
                        Iterable parameters = (Iterable) callable1.getParameters();
                        ArrayList list = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, parameters));
                        for (ParameterInfo parameter : (Iterable<ParameterInfo>) parameters) {
                            String parameterName = parameter.getName();
                            list.add(parameterName);
                        }
                        return new CallableInvocation(c1, list, callMode, CallOrigin.KOTLIN, null, 16, null);
                    }
                    String desc1 = ((JvmSignature.FieldSignature) signature).key.second;
                    Class c2 = reflection.getOwnerClass();
                    ArrayList list1 = new ArrayList<>();
                    // Unlike the method branch, the parameter types are parsed with the flag set
                    // to true, and the search runs over the owner class's constructors.
                    reflection.addParameterTypes(list1, desc1, true);
                    executable = ReflectionBase.findConstructor(c2, list1);
                } else {
                    if (signature instanceof JvmSignature.JavaMethodsSignature) {
                        List methods = ((JvmSignature.JavaMethodsSignature) signature).methods;
                        Class c3 = reflection.getOwnerClass();
                        Iterable iterable = (Iterable) methods;
                        ArrayList<String> list3 = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, iterable));
                        for (Method method : (Iterable<Method>) iterable) {
                            list3.add(method.getName());
                        }
                        // The Java overload group is returned whole: the method names in list
                        // order plus the Method list itself.
                        return new CallableInvocation(c3, list3, callMode, CallOrigin.JAVA, methods);
                    }
                    executable = null;
                }
            }
            MemberCaller caller;
            // The labelled block lets the static branch leave early with break, which skips the
            // instance callers below.
            chooseCaller: {
                if (executable instanceof Constructor) {
                    caller = callable1.createConstructorCaller((Constructor) executable, callable1.getDescriptor(), true);
                } else if (executable instanceof Method) {
                    // A static caller is used only when the descriptor carries the
                    // default-arguments annotation and its owner declaration is not suspend;
                    // otherwise the method is called as an instance member.
                    if (((AnnotatedDescriptor) callable1.getDescriptor()).getAnnotations().findAnnotation(AnnotationNames.DEFAULT_ARGUMENTS) != null) {
                        ItemState owner = callable1.getDescriptor().getOwnerDeclaration();
                        if (!((DeclarationInfo) owner).isSuspend()) {
                            Method method = (Method) executable;
                            caller = callable1.isBound()
                                    ? new MemberCaller.MethodCallers.BoundStatic(method)
                                    : new MemberCaller.MethodCallers.Static(method);
                            break chooseCaller;
                        }
                    }
                    Method method = (Method) executable;
                    if (callable1.isBound()) {
                        // A bound callable keeps its receiver inside the caller, after coercing it
                        // to fit the descriptor.
                        caller = new MemberCaller.MethodCallers.BoundInstance2(method, FileUtils.coerceReceiver(callable1.boundReceiver, callable1.getDescriptor()));
                    } else {
                        caller = new MemberCaller.MethodCallers.Instance(method);
                    }
                } else {
                    caller = null;
                }
            }
            // A null executable, from a failed lookup or an unmatched signature, ends with null
            // instead of a wrapped caller.
            if (caller != null) {
                return FileUtils.wrapCaller(callable1.getDescriptor(), caller, true);
            }
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions from the reflective lookups are rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The generic cast erases to Throwable, so the original exception is thrown unchanged while
     * the compiler treats it as unchecked; the declared return type lets callers write throw
     * sneakyThrow(...) to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
