/*
 * Supplies, on each invoke, a value resolved through RootPackage.shared from one of two fields of
 * a FieldSource: selector 0 picks primaryField and any other value picks secondaryField.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class FieldValueSupplier extends ArityLambda implements Function0 {
    public final int selector;
    public final FieldSource source;

    public FieldValueSupplier(FieldSource fieldSource, int i) {
        super(0);
        this.selector = i;
        this.source = fieldSource;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.selector;
        FieldSource fieldSource = this.source;
        // The field is read when invoke runs, not at construction, so a later change to the
        // source's field is seen by the next call.
        switch (i) {
            case 0:
                return RootPackage.shared.resolve(fieldSource.primaryField);
            default:
                return RootPackage.shared.resolve(fieldSource.secondaryField);
        }
    }
}
