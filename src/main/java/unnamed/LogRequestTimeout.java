/*
 * Runs as a delayed task and reports a timeout through the logger's reportError.
 */
package unnamed;

public final class LogRequestTimeout implements Runnable {
    public final int action;
    public final ZeppOsLogCapture logger;

    public LogRequestTimeout(ZeppOsLogCapture logger, int action) {
        this.action = action;
        this.logger = logger;
    }

    @Override
    public final void run() {
        // Only action 0 selects the start-request message. Every other value, including negative
        // ones, reports the stop request.
        switch (action) {
            case 0:
                logger.reportError("No acknowledgement arrived for the Zepp OS log start request in time");
                break;
            default:
                logger.reportError("No acknowledgement arrived for the Zepp OS log stop request in time");
                break;
        }
    }
}
