/*
 * Lists four function-class kinds, each paired with a key from RootPackage and a base name.
 * classIdFor builds a per-arity name by appending the arity to that base and wraps the result with
 * EntryKey.of. For example, SuspendFunction with arity 2 gives "SuspendFunction2".
 */
package unnamed;

public enum FunctionClassKind {
    Function(RootPackage.functionKey, "Function"),
    SuspendFunction(RootPackage.suspendFunctionKey, "SuspendFunction"),
    KFunction(RootPackage.kFunctionKey, "KFunction"),
    KSuspendFunction(RootPackage.kFunctionKey, "KSuspendFunction");
    
    public static final FunctionClassKindCompanion Companion = new FunctionClassKindCompanion(null);
    public final CacheKey classId;
    public final String simpleName;

    FunctionClassKind(CacheKey fqName, String className) {
        this.classId = fqName;
        this.simpleName = className;
    }

    public final EntryKey classIdFor(int arity) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.simpleName);
        sb.append(arity);
        return EntryKey.of(sb.toString());
    }
}
