package unnamed;

/**
 * Holds the Alexa screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from fragment.
 */
public final class AlexaLoginHolder {
    public final AlexaFragment fragment;

    public AlexaLoginHolder(AlexaFragment fragment) {
        this.fragment = fragment;
    }
}
