package unnamed;

public abstract class MustReturnMatcher implements AbstractMatcher {
    public final Predicate2 validator;
    public final String message;

    public MustReturnMatcher(String str, Predicate2 validator, ConstructorMarker constructorMarker) {
        this.validator = validator;
        // The description reads "must return " followed by str.
        this.message = StringUtils2.concat("must return ", str);
    }

    @Override
    public final String describeMismatch(FunctionDescriptor it) {
        return AuthKeyChecker.mismatchMessage(this, it);
    }

    @Override
    public final boolean matches(FunctionDescriptor it) {
        Predicate2 predicate2 = this.validator;
        TypeDesc value = TypeUtils.resolveTypes(it);
        return IntegerUtil.areEqual(it.returnType, predicate2.invoke(value));
    }

    @Override
    public final String getDescription() {
        return this.message;
    }
}
