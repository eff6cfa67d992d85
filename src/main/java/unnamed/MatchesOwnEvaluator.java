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
     * find accepts a match anywhere in element's own text. The first argument is not read.
     */
    @Override
    public final boolean matches(Element root, Element element) {
        return this.pattern.matcher(element.ownText()).find();
    }

    @Override
    public final String toString() {
        return ":matchesOwn(" + this.pattern + ")";
    }
}
