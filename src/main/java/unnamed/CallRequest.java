package unnamed;

/**
 * The request side of a call.
 */
public interface CallRequest {
    String getHttpMethod();

    String getUri();
}
