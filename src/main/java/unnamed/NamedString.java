/*
 * A NamedValue built from a single string, with nothing added.
 */
package unnamed;

public final class NamedString extends NamedValue {

    public NamedString(String value) {
       super(value);
    }
}
