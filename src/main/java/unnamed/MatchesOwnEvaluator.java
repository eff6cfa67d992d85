package unnamed;

import java.util.regex.Pattern;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class MatchesOwnEvaluator extends Evaluator {
    public final Pattern pattern;

    public MatchesOwnEvaluator(Pattern pattern) {
        this.pattern = pattern;
    }

    /**
     * find accepts a match anywhere in rank2's own text. The first argument is not read.
     */
    @Override
    public final boolean matches(Element rank, Element rank2) {
        return this.pattern.matcher(rank2.ownText()).find();
    }

    @Override
    public final String toString() {
        return ":matchesOwn(" + this.pattern + ")";
    }
}
