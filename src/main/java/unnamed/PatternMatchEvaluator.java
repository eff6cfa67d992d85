package unnamed;

import java.util.regex.Pattern;

public final class PatternMatchEvaluator extends Evaluator {
    public final Pattern pattern;

    public PatternMatchEvaluator(Pattern pattern) {
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(Rank root, Rank element) {
        return this.pattern.matcher(element.text()).find();
    }

    @Override
    public final String toString() {
        return ":matches(" + this.pattern + ")";
    }
}
