/*
 * jsoup evaluator that matches elements whose id attribute equals the stored id; toString renders
 * it as a #id selector.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Evaluator;

public final class IdEvaluator extends Evaluator {
    public final String id;

    public IdEvaluator(String id) {
        this.id = id;
    }

    @Override
    public final boolean matches(Element root, Element element) {
        String value = "";
        if (element.attributesSize() > 0) {
            // Attributes.get gives "" for a missing key or a null value.
            value = element.attributes().get("id");
        }
        // The comparison is exact and case-sensitive, and this.id must not be null.
        return this.id.equals(value);
    }

    @Override
    public final String toString() {
        return StringUtils2.concat("#", this.id);
    }
}
