package unnamed;

import java.util.regex.Pattern;

public final class AttributeRegexEvaluator extends Evaluator {
    public final String attribute;
    public final Pattern pattern;

    public AttributeRegexEvaluator(String attribute, Pattern pattern) {
        this.attribute = StringUtils.normalize(attribute);
        this.pattern = pattern;
    }

    @Override
    public final boolean matches(Rank root, Rank element) {
        String str = this.attribute;
        return element.hasAttribute(str) && this.pattern.matcher(element.attribute(str)).find();
    }

    @Override
    public final String toString() {
        return ListUtils.concat("[", this.attribute, "~=", this.pattern.toString(), "]");
    }
}
