package unnamed;

/**
 * Carries a service-side owner to a deferred step: the band service, the receiver that wraps the
 * app service, or the screen or alert the step reports back to.
 */
public class ServiceHolder {
    /** The band service the step talks to. */
    public BandService service;
    /** The receiver whose app service gives the step its context. */
    public ServiceActionReceiver wrapper;
    /** The screen that waits for the step. */
    public Object owner;
    /** The screen the step's result goes to. */
    public Object activity;
    /** The alert whose handler applies the step's rule. */
    public Object alert;
}
