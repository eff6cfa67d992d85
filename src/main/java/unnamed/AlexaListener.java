package unnamed;

/** A screen that hosts the voice assistant page. */
public interface AlexaListener {
    /** An event of the voice assistant page; a host that reacts to it overrides this. */
    default void onAlexaEvent() {
    }
}
