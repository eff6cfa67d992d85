package unnamed;

/**
 * Text for a request in log lines: method and URI.
 */
public final class RequestFormatter {
    private RequestFormatter() {
    }

    public static String describe(CallRequest request) {
        return request.getHttpMethod() + " - " + request.getUri();
    }
}
