/*
 * Exception for a failed request; QueryFactory.join builds its message from the status and a fixed
 * prefix.
 */
package unnamed;

public final class RequestFailedException extends Exception {
    public RequestFailedException(ApiRequest request, int status) {
        super(QueryFactory.join(status, "Request failed with status "));
    }
}
