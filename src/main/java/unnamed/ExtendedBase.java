package unnamed;

/** The base that ExtendedFeature extends; it adds nothing of its own. */
public abstract class ExtendedBase {
}
