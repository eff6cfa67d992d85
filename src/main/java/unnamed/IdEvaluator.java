package unnamed;

public final class IdEvaluator extends Evaluator {
    public final String id;

    public IdEvaluator(String id) {
        this.id = id;
    }

    @Override
    public final boolean matches(Rank root, Rank element) {
        // A missing or null id attribute is compared as an empty value; the comparison is
        // case-sensitive.
        String value = "";
        if (element.hasAttributes()) {
            Attributes attributes = element.attributes;
            int index = attributes.indexOfKey("id");
            if (index != -1) {
                String found = attributes.values[index];
                if (found != null) {
                    value = found;
                }
            }
        }
        return this.id.equals(value);
    }

    @Override
    public final String toString() {
        // Printed in selector form, for example #main.
        return StringUtils2.concat("#", this.id);
    }
}
