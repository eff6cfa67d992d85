/*
 * Version made of int components, with a reader that parses one from a stream. read takes an int
 * count and then that many int components, collects them in a list and copies them into an int
 * array for a new IntVersion. INSTANCE holds the components 1, 0, 7.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class IntVersion extends VersionBase {
    public static final IntVersion.Reader2 READER = new IntVersion.Reader2(null);
    public static final IntVersion INSTANCE = new IntVersion(1, 0, 7);

    static {
        new IntVersion();
    }

    public IntVersion(int... versionArray) {
        // Arrays.copyOf copies the varargs array, so later changes to the caller's array do not
        // reach the version.
        super(Arrays.copyOf(versionArray, versionArray.length));
    }

    public static final class Reader2 {
        public Reader2(DefaultConstructorMarker marker) {
        }

        // Reads a count followed by that many version components
        public static IntVersion read(InputStream inputStream) throws IOException {
            DataInputStream input = new DataInputStream(inputStream);
            // The range runs from 1 to the count, so a count of 3 reads three components; a count
            // below 1 gives an empty range and reads nothing more.
            StepRange range = new ClosedStepRange(1, input.readInt());
            // The initial capacity comes from the range size, with 10 passed as the default.
            ArrayList list = new ArrayList<>(CollectionUtils2.sizeOrDefault(10, range));
            Iterator iterator = range.iterator();

            // Loops once per range step; the step value only advances the iterator and is not
            // kept.
            while (((sx2) iterator).q) {
                ((qx2) iterator).nextInt();
                // DataInputStream reads each component as 4 big-endian bytes; a stream that ends
                // early throws EOFException.
                list.add(Integer.valueOf(input.readInt()));
            }

            int size = list.size();
            int[] values = new int[size];
            Iterator valueIterator = list.iterator();
            int index = 0;
            while (valueIterator.hasNext()) {
                values[index] = ((Number) valueIterator.next()).intValue();
                index++;
            }

            // The constructor copies the exact-size array once more.
            return new IntVersion(Arrays.copyOf(values, size));
        }
    }
}
