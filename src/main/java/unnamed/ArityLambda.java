package unnamed;

import java.io.Serializable;

/**
 * Lambda base with a fixed arity. toString renders through LambdaFormatter.
 */
public abstract class ArityLambda implements ArityFunction, Serializable {
    public final int arity;

    public ArityLambda(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() { return LambdaFormatter.instance.render(this); }
}
