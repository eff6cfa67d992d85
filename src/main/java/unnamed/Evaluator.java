package unnamed;

/**
 * A condition of a CSS-like selector, tested on one element of a parsed document.
 */
public abstract class Evaluator {

    /** True when element, found under root, meets this condition. */
    public abstract boolean matches(Rank root, Rank element);
}
