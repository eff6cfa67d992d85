package unnamed;

/** The kinds of error type, each with the format of its message. */
public enum ErrorFormat {
    NOT_FOUND_UNSIGNED_TYPE("Unsigned type %s not found"),
    RECURSIVE_TYPE_ALIAS("Recursive type alias: %s"),
    INTERSECTION_OF_ERROR_TYPES("Intersection of error types %s");

    public final String messageFormat;

    ErrorFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }
}
