/*
 * Matcher that accepts a function descriptor according to IntegerUtil.areEqual on its return type
 * and the value the validator computes from the descriptor's resolved types. Its description reads
 * "must return " followed by the given text, and mismatch messages come from AuthKeyChecker.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MustReturnMatcher implements AbstractMatcher {
    public final Function1 validator;
    public final String message;

    public MustReturnMatcher(String str, Function1 validator, DefaultConstructorMarker constructorMarker) {
        this.validator = validator;
        this.message = StringUtils2.concat("must return ", str);
    }

    @Override
    public final String describeMismatch(FunctionDescriptor it) {
        return AuthKeyChecker.mismatchMessage(this, it);
    }

    @Override
    public final boolean matches(FunctionDescriptor it) {
        Function1 predicate2 = this.validator;
        TypeDesc value = TypeUtils.resolveTypes(it);
        return IntegerUtil.areEqual(it.returnType, predicate2.invoke(value));
    }

    @Override
    public final String getDescription() {
        return this.message;
    }
}
