/*
 * Owns one ItemLayout, created with the Holder; the final field never changes.
 */
package unnamed;

public class Holder {
    public final ItemLayout store;

    public Holder() {
        this.store = new ItemLayout();
    }
}
