package unnamed;

import org.jsoup.select.Evaluator;

/**
 * Base of the selector conditions that compare an element's index among its siblings with index.
 */
public abstract class ComparisonFilter extends Evaluator {
    public final int index;

    public ComparisonFilter(int index) {
        this.index = index;
    }
}
