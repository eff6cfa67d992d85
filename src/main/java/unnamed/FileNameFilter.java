/*
 * Predicate over a MemberDescriptor that returns true only if four checks pass in order. The
 * member must be builtin, its name must be in SPECIAL_NAMES, an overridden member must be found,
 * and a signature must be computable for that member. The first failed check returns false at
 * once.
 */
package unnamed;

public final class FileNameFilter extends ArityLambda implements Predicate {

    /**
     * Shared instance, built with arity 1.
     */
    public static final FileNameFilter INSTANCE = new FileNameFilter(1);


    @Override
    public final Object invoke(final Object value) {
        final MemberDescriptor descriptor = (MemberDescriptor) value;
        // Throws NullPointerException for a null argument before any check runs.
        descriptor.getClass();
        boolean b = false;
        if (!DescriptorChecks.isBuiltin(descriptor)) {
            return Boolean.valueOf(b);
        }
        final SpecialSignatureChecker checker = SpecialSignatureChecker.INSTANCE;
        SignatureTables.Companion.getClass();
        if (!SignatureTables.SPECIAL_NAMES.contains(descriptor.getName())) {
            return Boolean.valueOf(b);
        }
        // Searches for the overridden member with TypeMatchPredicate; if none is found, the result
        // is false.
        final MemberDescriptor file = OverrideSearch.findOverridden(descriptor, TypeMatchPredicate.INSTANCE);
        if (file == null) {
            return Boolean.valueOf(b);
        }
        final String file_extension = SignatureBuilder.computeSignature(file);
        if (file_extension == null) {
            return Boolean.valueOf(b);
        }
        // The default-value lookup does not change the result
        if (!SignatureTables.ERASED_SIGNATURES.contains(file_extension)) {
            final SignatureTables.DefaultValue mapped = (SignatureTables.DefaultValue) PropertyMapUtils.getValue(SignatureTables.SIGNATURE_DEFAULTS, file_extension);
            final SignatureTables.DefaultValue nullValue = SignatureTables.DefaultValue.NULL;
        }
        b = true;
        return Boolean.valueOf(b);
    }


    public FileNameFilter(final int arity) {
        super(arity);
    }
}
