/*
 * Abstract jsoup Evaluator holding another Evaluator in a public field.
 */
package unnamed;

import org.jsoup.select.Evaluator;

public abstract class DelegatingBase extends Evaluator {
    public Evaluator delegate;
}
