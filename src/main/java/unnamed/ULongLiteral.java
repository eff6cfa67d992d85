/*
 * Constant node holding a long that types itself as the unsigned ULong class and prints as a
 * toULong() call.
 */
package unnamed;

public final class ULongLiteral extends WrapperBase {
    public ULongLiteral(long value) {
        super(Long.valueOf(value));
    }
    @Override
    public Node getType(ContextHolder2 holder) {
        TypeBase returnType;
        FunctionDescriptor descriptor = SleepUtils.findClassByClassId(holder, ClassIds.ULONG);
        if (descriptor != null) {
            returnType = descriptor.getReturnType();
        } else {
            returnType = null;
        }
        // If the ULong class or its return type cannot be found, an error type naming ULong is
        // returned instead of null.
        if (returnType == null) {
            ErrorFormat error = ErrorFormat.NOT_FOUND_UNSIGNED_TYPE;
            String[] args = {"ULong"};
            returnType = ErrorTypes.createErrorType(error, args);
        }
        return returnType;
    }
    @Override
    public String toString() {
        // Prints the signed value, so 5 gives "5.toULong()" and -1 gives "-1.toULong()".
        return String.valueOf(((Number) value).longValue()) + ".toULong()";
    }
}
