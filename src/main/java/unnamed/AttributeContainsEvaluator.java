package unnamed;

public final class AttributeContainsEvaluator extends AttributeValueEvaluator {
    public AttributeContainsEvaluator(String str, String str2) {
        super(str, str2);
    }

    /**
     * Only rank2 is tested: value must occur in StringUtils.lowerOrEmpty of its attribute.
     */
    @Override
    public final boolean matches(Rank rank, Rank rank2) {
        if (rank2.hasAttribute(this.key) && StringUtils.lowerOrEmpty(rank2.attribute(this.key)).contains(this.value)) {
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        // Key "class" and value "nav" render as [class*=nav].
        return ListUtils.concat("[", this.key, "*=", this.value, "]");
    }
}
