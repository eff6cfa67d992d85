/*
 * Holds three integer layout values, bottom margin, top margin and height, as a value object with
 * field-by-field equality, hashing and a readable string form. The no-argument constructor goes
 * through the masked constructor with mask 7, so all three fields start at 0.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AutoTextPosition {
    public int bottomMargin;
    public int topMargin;
    public int height;

    public AutoTextPosition(int bottomMargin, int topMargin, int height) {
        this.bottomMargin = bottomMargin;
        this.topMargin = topMargin;
        this.height = height;
    }

    // Bits set in mask select the default value 0 for the matching argument
    public AutoTextPosition(int bottomMargin, int topMargin, int height, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 sets bits 1 and 4, giving (0, topMargin, 0) whatever was passed for
        // those two.
        this((mask & 1) != 0 ? 0 : bottomMargin, (mask & 2) != 0 ? 0 : topMargin, (mask & 4) != 0 ? 0 : height);
    }

    public AutoTextPosition() {
        this(0, 0, 0, 7, null);
    }

    @Override
    public boolean equals(Object other) {
        // The same instance is equal at once; otherwise the other object must be an
        // AutoTextPosition with all three fields matching.
        if (this != other) {
            if (other instanceof AutoTextPosition) {
                AutoTextPosition position = (AutoTextPosition)other;
                if (this.bottomMargin != position.bottomMargin) {
                    return false;
                }

                if (this.topMargin != position.topMargin) {
                    return false;
                }

                if (this.height != position.height) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with factor 31, so for example (1, 2, 3) hashes
        // to (1*31+2)*31+3 = 1026; equal objects therefore hash alike.
        return ((this.bottomMargin * 31 + this.topMargin) * 31 + this.height);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AutoTextPosition(bottomMargin=");
        builder.append(this.bottomMargin);
        builder.append(", topMargin=");
        builder.append(this.topMargin);
        builder.append(", height=");
        return StringUtils2.appendAndClose(builder, this.height, ')');
    }
}
