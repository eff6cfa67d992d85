package unnamed;

public final class BadContentTypeException extends Exception {
    public BadContentTypeException(String str) {
        super("Bad Content-Type format: ".concat(str));
    }
}
