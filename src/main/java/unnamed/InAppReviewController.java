package unnamed;

/**
 * Receives the back gesture that a {@link BackInvokedDispatcher} of type 1 forwards.
 */
public interface InAppReviewController {
    void handleBack();
}
