/*
 * Holds a list of yg5 properties plus the map that sn4.f builds from it. The constructor compares
 * the map's size with the list's size, and any difference goes to ErrorReporter.fail with a
 * duplicate-names message. The throw after it ensures the constructor never returns normally.
 * toString prints only the list.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class MultiFieldValueClassRepresentation extends h28 {

    public final List underlyingPropertyNamesToTypes;

    public final Map b;

    public MultiFieldValueClassRepresentation(List<? extends yg5> underlyingPropertyNamesToTypes) {
        super(null);
        this.underlyingPropertyNamesToTypes = underlyingPropertyNamesToTypes;
        b = sn4.f(underlyingPropertyNamesToTypes);

        if (b.size() != underlyingPropertyNamesToTypes.size()) {
            ErrorReporter.fail("Some properties have the same names");
            throw null;
        }
    }

    @Override
    public final String toString() {
        return "MultiFieldValueClassRepresentation"
                + "(underlyingPropertyNamesToTypes=" + underlyingPropertyNamesToTypes
                + ')'
        ;
    }
}
