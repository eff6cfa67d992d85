/*
 * Static setup: a holds one property reference for getAddSuppressedMethod in the kotlinx-io
 * container, made through d26.a; b is built once by uh3.b from rk.y.
 */
package unnamed;

public abstract class aq0 {
    public static final hc3[] a;
    public static final sd7 b;

    static {
        g26 legacy = d26.a;
        ka3 declarationContainer = legacy.c(aq0.class, "kotlinx-io");
        xp5 propertyReference = new xp5(declarationContainer, "AddSuppressedMethod", "getAddSuppressedMethod()Ljava/lang/reflect/Method;");
        a = new hc3[] {legacy.e(propertyReference)};

        b = uh3.b(rk.y);
    }
}
