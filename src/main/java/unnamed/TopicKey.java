/*
 * Immutable key built from a taxonomy version, a model version and a topic code. equals and
 * hashCode both use all three fields, so it works as a map or set key.
 */
package unnamed;

public final class TopicKey {
    public final long modelVersion;
    public final long taxonomyVersion;
    public final int topicCode;

    public TopicKey(long taxonomyVersion, long modelVersion, int topicCode) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopicKey)) {
            return false;
        }
        TopicKey topicKey = (TopicKey) obj;
        // Keys are equal only when all three fields match. The class is final, so the instanceof
        // check cannot admit a subclass.
        return this.taxonomyVersion == topicKey.taxonomyVersion && this.modelVersion == topicKey.modelVersion && this.topicCode == topicKey.topicCode;
    }

    @Override
    public final int hashCode() {
        long j = this.taxonomyVersion;
        long j2 = this.modelVersion;
        // Each long is folded to an int by XOR of its high and low halves, like Long.hashCode, and
        // the parts are combined with multiplier 31. For taxonomy 1, model 2 and code 3: 1*31 =
        // 31, plus 2 is 33, times 31 is 1023, plus 3 gives 1026.
        return (((((int) (j ^ (j >>> 32))) * 31) + ((int) ((j2 >>> 32) ^ j2))) * 31) + this.topicCode;
    }

    @Override
    public final String toString() {
        return "Topic { ".concat("TaxonomyVersion=" + this.taxonomyVersion + ", ModelVersion=" + this.modelVersion + ", TopicCode=" + this.topicCode + " }");
    }
}
