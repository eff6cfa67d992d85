package unnamed;

/**
 * Action ids of the home automation server requests that a button or trigger can run.
 */
public final class NotifyTextBuilder {

    private NotifyTextBuilder() {
    }

    /**
     * True for the home automation actions: 126 states, 127 events, 128 services, 129 template
     * and 130 intent handling, the order in which the request types are offered.
     */
    public static boolean isHomeAutomationAction(int action) {
        return action >= 126 && action <= 130;
    }
}
