/*
 * Exception for template parse failures that forwards a message, a cause, or both to
 * DetailedIOException.
 */
package unnamed;

/**
 * Every constructor passes null as the middle superclass argument. The deprecated overloads are
 * the ones without a ContentGenerator parameter.
 */
public class TemplateParseException extends DetailedIOException {

    /**
     * A fixed serialVersionUID keeps the serialized form readable after changes to the class that
     * leave its fields compatible.
     */
    private static final long serialVersionUID = 123L;

    @Deprecated
    public TemplateParseException(String possibleErrorMessage, Throwable cause) {
        super(possibleErrorMessage, null, cause);
    }

    @Deprecated
    public TemplateParseException(String possibleErrorMessage) {
        super(possibleErrorMessage, null, null);
    }

    public TemplateParseException(String possibleErrorMessage, ContentGenerator endLocation) {
        super(possibleErrorMessage, null, null);
    }

    @Deprecated
    public TemplateParseException(Throwable cause) {
        // The message passed up is null, so any text comes from what the superclass does with the
        // cause.
        super(null, null, cause);
    }

    public TemplateParseException(Throwable cause, ContentGenerator endLocation) {
        super(null, null, cause);
    }

    public TemplateParseException(String possibleErrorMessage, Throwable cause, ContentGenerator endLocation) {
        super(possibleErrorMessage, null, cause);
    }

}
