package unnamed;

import org.jsoup.select.Evaluator;

/**
 * Base of the selector conditions that test an attribute against a value: the key is normalized,
 * and the value loses its surrounding quotes and is lowercased, so matches compare without case.
 */
public abstract class AttributeValueEvaluator extends Evaluator {
    public final String key;
    public final String value;

    public AttributeValueEvaluator(String key, String value) {
        this.key = StringUtils.normalize(key);
        boolean quoted = value.length() > 1
                && ((value.startsWith("\"") && value.endsWith("\"")) || (value.startsWith("'") && value.endsWith("'")));
        if (quoted) {
            value = value.substring(1, value.length() - 1);
        }
        this.value = StringUtils.normalize(value);
    }
}
