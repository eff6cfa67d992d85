package unnamed;

/** A screen that hosts the voice assistant page. */
public interface AlexaListener {
}
