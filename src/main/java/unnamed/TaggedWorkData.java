/*
 * Pairs a tag with a WorkManager Data object; the constructor throws NullPointerException if
 * either is null.
 */
package unnamed;

import java.util.Objects;

public final class TaggedWorkData {
    public final String tag;
    public final androidx.work.Data data;

    public TaggedWorkData(String tag, androidx.work.Data data) {
        this.tag = Objects.requireNonNull(tag);
        this.data = Objects.requireNonNull(data);
    }
}
