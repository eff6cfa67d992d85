/*
 * BaseTask carrying one RequestQueue, set once at construction.
 */
package unnamed;

public final class StateHolder extends BaseTask {
    public final RequestQueue state;

    public StateHolder(RequestQueue requestQueue) {
        this.state = requestQueue;
    }
}
