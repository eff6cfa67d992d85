/*
 * Wraps a list of topic keys with order-insensitive equality, where two instances are equal when
 * their lists are the same size and hold the same distinct elements; the hash comes from those
 * distinct elements.
 */
package unnamed;

import java.util.Objects;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class TopicSet {
    public final List topics;

    public TopicSet(List<TopicKey> topics) {
        Objects.requireNonNull(topics);
        this.topics = topics;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TopicSet) {
            List list = this.topics;
            // The size check comes first, so [a, a, b] and [a, b, b] compare equal, while [a, b]
            // and [a, a, b] do not.
            if (list.size() == ((TopicSet) obj).topics.size()) {
                return new HashSet<>((Collection) list).equals(new HashSet<>((Collection) ((TopicSet) obj).topics));
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return new HashSet<>((Collection) this.topics).hashCode();
    }

    @Override
    public final String toString() {
        return "Topics=" + this.topics;
    }
}
