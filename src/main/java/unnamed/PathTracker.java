/*
 * Tracks the current position inside nested structures with parallel stacks and renders it as a
 * JSON path string such as $.name[2]. At each depth, values holds either an ElementDescriptor or a
 * key object, and indices holds the element index at that depth, with -1 meaning none yet.
 * stackTop is the deepest slot in use, and -1 when empty.
 */
package unnamed;

import java.util.Arrays;

public final class PathTracker {

    public int stackTop;
    public Object[] values;
    public int[] indices;

    /**
     * Both stacks start with eight slots, and every index slot starts at -1 so unused depths
     * render nothing.
     */
    public PathTracker() {
        this.values = new Object[8];
        int[] intArray = new int[8];
        for (int i = 0; i < 8; i++) {
            intArray[i] = -1;
        }
        this.indices = intArray;
        this.stackTop = -1;
    }

    public final String toJsonPath() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('$');
        // Only slots 0 through stackTop are walked; with stackTop at -1 the result is just "$".
        int i = this.stackTop;
        for (int i2 = 0; i2 <= i; i2++) {
            Object itemAtIndex = this.values[i2];
            if (itemAtIndex instanceof ElementDescriptor) {
                ElementDescriptor serialDescriptor = (ElementDescriptor) itemAtIndex;

                // List elements are written by index, other structures by element name
                if (FileSecurityHelper.areEqual(serialDescriptor.getKind(), ListKind.INSTANCE)) {
                    // An index of -1 means no element has been visited yet at this depth, so
                    // nothing is appended.
                    if (this.indices[i2] != -1) {
                        stringBuilder.append('[');
                        stringBuilder.append(this.indices[i2]);
                        stringBuilder.append(']');
                    }
                } else {
                    int i3 = this.indices[i2];
                    // Negative indices are skipped; otherwise the element's name is appended after
                    // a dot.
                    if (i3 >= 0) {
                        stringBuilder.append('.');
                        stringBuilder.append(serialDescriptor.getElementName(i3));
                    }
                }
            } else if (itemAtIndex != Markers.PLACEHOLDER) {
                // Any other value is treated as a map key and quoted, so a key id renders as
                // ['id']; the PLACEHOLDER marker is skipped.
                stringBuilder.append('[');
                stringBuilder.append('\'');
                stringBuilder.append(itemAtIndex);
                stringBuilder.append('\'');
                stringBuilder.append(']');
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public final String toString() {
        return toJsonPath();
    }

    public final void growStacks() {
        // The new capacity is twice stackTop, so stackTop 8 gives 16 slots; values keeps its
        // entries through Arrays.copyOf, while the new index array is filled with -1 before the
        // old indices are copied in.
        int i = this.stackTop << 1;
        this.values = Arrays.copyOf(this.values, i);
        int[] intArray = new int[i];
        for (int i2 = 0; i2 < i; i2++) {
            intArray[i2] = -1;
        }
        IntArrays.copyInto(0, 14, this.indices, intArray);
        this.indices = intArray;
    }
}
