package unnamed;

/** The base that IndexedWrapper extends; it adds nothing of its own. */
public abstract class BaseWrapper {
}
