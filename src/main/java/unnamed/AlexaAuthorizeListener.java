package unnamed;

/**
 * The assistant screen's listener for sign-in results, registered on its request context. The
 * sign-in service is a stand-in in this build and no session opens, so no result reaches it.
 */
public final class AlexaAuthorizeListener {
    public final AlexaFragment fragment;

    public AlexaAuthorizeListener(AlexaFragment fragment) {
        this.fragment = fragment;
    }
}
