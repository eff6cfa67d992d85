/*
 * Base for Kotlin function objects that fix their parameter count at construction and report it
 * through getArity.
 */
package unnamed;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

/**
 * Lambda base with a fixed arity. toString renders through Reflection.renderLambdaToString.
 */
public abstract class ArityLambda implements FunctionBase, Serializable {
    /**
     * Set once per instance and never changed.
     */
    public final int arity;

    public ArityLambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() { return Reflection.renderLambdaToString(this); }
}
