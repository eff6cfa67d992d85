/*
 * A stateless one-argument function, shared through INSTANCE, that casts its argument to
 * SortHelper and converts it through SortHelperUtils.toResult.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ResultMapper extends ArityLambda implements Function1 {
    public static final ResultMapper INSTANCE = new ResultMapper(1);

    public ResultMapper(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object o) {
        SortHelper sf = (SortHelper) o;
        return SortHelperUtils.toResult(sf);
    }
}
