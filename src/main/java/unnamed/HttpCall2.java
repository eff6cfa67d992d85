package unnamed;

/**
 * One HTTP call as the connection finder sees it. Once canceled is set, the finder stops looking
 * for a connection for it.
 */
public final class HttpCall2 {
    public volatile boolean canceled;
}
